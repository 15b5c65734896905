/*
 * Map screen typed on MapPresent. success gets a bare CarBean list, while LatLonSuccess gets a
 * Response<Object> wrapper.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.dagger.present.MapPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.model.CarBean;

public interface MapFragmentView extends BaseView<MapPresent> {


    void success(List<CarBean> carBeans);

    void LatLonSuccess(Response<Object> response);

    void error(String str);
}

/*
 * Reuses AgendaFragment's paging and list handling but asks for a different set of orders. It
 * updates the count on tab 2 rather than tab 0.
 */
package wxzd.com.maincostume.views.fragment;

import java.util.HashMap;
import java.util.Map;

public class InstallOrderFragment extends AgendaFragment {
    @Override
    public Map<String, String> getRequireMap() {
        // The agenda flags are not carried over; only these filters plus the page values are sent.
        Map<String, String> map=new HashMap<String, String>();
        map.put("pageNum",""+pageIndex);
        map.put("pageSize","10");
        map.put("sameDayType","05");
        map.put("allOrderFlg","Y");
        map.put("appInstallFlg","Y");
        return map;
    }

    @Override
    public int getTabPos() {
        return 2;
    }

}

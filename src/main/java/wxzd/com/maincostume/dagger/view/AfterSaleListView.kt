/*
 * Callback contract the presenter drives: success receives list pages, detail receives a single
 * order, and error receives a message that may be null.
 */
package wxzd.com.maincostume.dagger.view

import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter
import wxzd.com.maincostume.global.base.BaseView
import wxzd.com.maincostume.model.AfterSaleList
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.Pending

interface AfterSaleListView : BaseView<AfterSaleListPresenter> {
    fun success(results: BaseData<AfterSaleList>)

    fun error(errorMsg: String?)
    fun detail(detail: Pending)
}

package wxzd.com.maincostume.views.fragment

import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import wxzd.com.maincostume.R

/**
 * Only valid on an AfterSaleListFragment; any other Fragment throws ClassCastException. Filters
 * are stored even when the view is null, but no refresh starts then.
 */
fun Fragment.searchBy(
    orderNo: String?,
    byMe: Boolean?,
    queryFrom: Int,
    province: String? = null,
    city: String? = null,
    district: String? = null
) {
    (this as AfterSaleListFragment).apply {
        searchKeywords = orderNo
        this.byMe = byMe
        this.queryFrom = queryFrom
        this.province = province
        this.city = city
        this.district = district
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.autoRefresh()
    }
}

fun Fragment.resetKeywords() {
    (this as AfterSaleListFragment).apply {
        // Clears only the keyword; byMe, queryFrom and the area filters keep their last values.
        searchKeywords = ""
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.autoRefresh()
    }
}

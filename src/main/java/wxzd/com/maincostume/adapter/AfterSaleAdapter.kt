/*
 * Supplies a ViewPager2 with three after-sale list tabs, each built from its own code string, and
 * remembers each fragment it builds under its tab position. The host forwards searches and keyword
 * resets through actionSearch and resetKeywords. These only reach a tab after createFragment has
 * run for that position; before that the slot is null and the call does nothing.
 */
package wxzd.com.maincostume.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import wxzd.com.maincostume.views.fragment.AfterSaleListFragment
import wxzd.com.maincostume.views.fragment.resetKeywords
import wxzd.com.maincostume.views.fragment.searchBy

class AfterSaleAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Keys are tab positions, and the map size sets the item count. To add a tab, give it the next
     * key.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { AfterSaleListFragment.newInstance("01") },
        1 to { AfterSaleListFragment.newInstance("02") },
        2 to { AfterSaleListFragment.newInstance("03") }
    )

    /**
     * Entries are stored at their tab position each time createFragment is called. actionSearch
     * and resetKeywords index this list by tab position.
     */
    private val fragments = MutableList<Fragment?>(tabFragmentsCreators.size) { null }

    override fun getItemCount() = tabFragmentsCreators.size

    override fun createFragment(position: Int): Fragment {
        val fragment = tabFragmentsCreators[position]?.invoke()
        fragment?.let { fragments[position] = it }
        // Only positions 0 to 2 have a creator. Any other position throws instead of returning a
        // fragment.
        return fragment ?: throw IndexOutOfBoundsException()
    }

    fun actionSearch(position: Int, keywords: String?, byMe: Boolean?,queryFrom: Int, province:String?, city:String?, district:String?) {
        // The list always holds three slots, so this check is always true. A position outside 0..2
        // throws from the list index, while an unbuilt tab is skipped by the null-safe call.
        if (fragments.isNotEmpty()) {
            fragments[position]?.apply {
                searchBy(this, keywords, byMe,queryFrom,province,city,district)
            }
        }
    }

    fun resetKeywords(position: Int) {
        if (fragments.isNotEmpty()) {
            fragments[position]?.apply {
                resetKeywords(this)
            }
        }
    }

}

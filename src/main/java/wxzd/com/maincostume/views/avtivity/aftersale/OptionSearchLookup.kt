/*
 * Looks up a pile by its display name and passes any match to the callback. A name that is not in
 * the map is silently ignored.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.PileCustomType

internal class OptionSearchLookup(
    private val options: Map<String, PileCustomType>,
    private val callback: (PileCustomType) -> Unit
) : (String) -> Unit {
    override fun invoke(key: String) {
        options[key]?.let {
            callback.invoke(it)
        }
    }
}

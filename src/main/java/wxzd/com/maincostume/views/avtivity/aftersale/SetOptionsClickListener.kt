/*
 * Handles a tap on an option row bound by PendingActivity.setOptions and chooses the data source
 * from configCode. The sources are the flash-count list, the pile search dialog, a part config for
 * the order's step, a date picker, or a generic config lookup. Each special branch returns early,
 * so the generic lookup runs only for other codes. The picked text goes into tvOptions, and assign
 * receives the stored value.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.utils.NoMultiClick

internal class SetOptionsClickListener(
    private val configCode: String,
    private val activity: PendingActivity,
    private val optionsView: View,
    private val assign: ((String, String?) -> Unit)?
) : (NoMultiClick) -> Unit {
    override fun invoke(noMultiClick: NoMultiClick) {
        noMultiClick.onMultiClick {
            when (configCode) {
                FLASH_TIMES -> { //闪烁次数
                    val times = activity.flashingTimes()
                    activity.showOptionsDialog(times.keys.toTypedArray()) { _, item ->
                        optionsView.findViewById<TextView>(R.id.tvOptions).text = item
                        assign?.invoke(item, null)
                    }
                    return@onMultiClick
                }
                REQUEST_PILES -> {
                    Config.findPiles("01") { piles ->
                        activity.showOptionsSearchDialog(piles, PileOptionPicked(optionsView, assign))
                    }
                    return@onMultiClick
                }
                "023" -> {
                    // Order statuses 3, 5 and 12 map to step "02", and 9 and 13 map to "01". Any
                    // other status asks with an empty step.
                    val status = when (activity.orderStatus) {
                        3, 5 ->
                            "02"
                        9 -> "01"
                        12 -> "02"
                        13 -> "01"
                        else -> ""
                    }
                    Config.fetchPartConfig(step = status) { options ->
                        activity.showOptionsDialog(options.keys.toTypedArray()) { _, item ->
                            optionsView.findViewById<TextView>(R.id.tvOptions).text = item
                            // assign receives the entry's configVal, or an empty string when none
                            // is found.
                            assign?.invoke(options[item]?.configVal ?: "", null)
                        }
                    }
                    return@onMultiClick
                }
                "100888", "100999" -> {
                    // Both date codes open the picker, but only "100888" selects down to seconds
                    // and honours the year range.
                    activity.showDatePicker(configCode, OptionPicked(optionsView, assign))
                    return@onMultiClick
                }
            }
            Config.findConfigByCode(configCode) { options ->
                activity.showOptionsDialog(options.keys.toTypedArray()) { index, item ->
                    optionsView.findViewById<TextView>(R.id.tvOptions).text = item
                    // The tapped index is applied to the values in map order, which must line up
                    // with the key order shown. assign gets that entry's configVal and
                    // configCont1.
                    assign?.invoke(options.values.toMutableList()[index].configVal, options.values.toMutableList()[index].configCont1)
                }
            }
        }
    }
}

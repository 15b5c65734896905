/*
 * Handles a plain string pick: the option becomes the tvOptions text and is passed to assign with
 * null as its second argument.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import wxzd.com.maincostume.R

/**
 * @ClassName OptionPicked
 */
class OptionPicked(
    private val optionsView: View,
    private val assign: ((String, String?) -> Unit)?
) : (String) -> Unit {
    override fun invoke(option: String) {
        optionsView.findViewById<TextView>(R.id.tvOptions).text = option
        assign?.invoke(option, null)
    }
}

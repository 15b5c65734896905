/*
 * Adapts a click target to a NoMultiClick consumer by handing a new PendingPopupClickHandler,
 * built from the view, activity, popup and onClick, to onMultiClick.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import wxzd.com.maincostume.utils.NoMultiClick

/**
 * @ClassName ClickListenerHandler
 */
class ClickListenerHandler(
    private val view: View,
    private val activity: PendingActivity,
    private val popup: BottomPopupView,
    private val onClick: (Int) -> Unit
) : (NoMultiClick) -> Unit {
    override fun invoke(noMultiClick: NoMultiClick) {
        // A fresh handler is built from the stored fields on each invocation.
        noMultiClick.onMultiClick(PendingPopupClickHandler(view, activity, popup, onClick))
    }
}

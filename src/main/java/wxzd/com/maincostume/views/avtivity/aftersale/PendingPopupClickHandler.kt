/*
 * Click callback bound to one view when it is built. invoke ignores its argument and decides by
 * the stored view's id, so each clickable view needs its own instance. The popup branch and the
 * onClick branch never both run.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import wxzd.com.maincostume.R

class PendingPopupClickHandler(
        private val clicked: View,
        private val activity: PendingActivity,
        private val popup: BottomPopupView,
        private val onClick: (Int) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        // the "more" button opens the bottom popup, every other view reports its id
        if (clicked.id == R.id.iv_more) {
            XPopup.Builder(activity).isDestroyOnDismiss(true)
                    .asCustom(popup).show()
        } else {
            onClick(clicked.id)
        }
    }

}

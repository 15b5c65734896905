/*
 * Opens a custom popup for choosing why verification failed, built from the given options map. The
 * user's remark and selection go on to OrderVerifyRemarkAction.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import com.lxj.xpopup.XPopup

import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.widget.OrderVerifyDialog

internal class OrderVerifyDialogAction(
    private val this_: CustomerServiceNotActivity
) : kotlin.jvm.functions.Function1<Map<String, @kotlin.jvm.JvmSuppressWildcards Options>, Unit> {
    override operator fun invoke(map: Map<String, Options>) {
        // Destroyed on dismiss, with the soft keyboard kept closed. The single map and its one
        // title are each wrapped in a list, and that title is the key OrderVerifyRemarkAction
        // reads.
        XPopup.Builder(this_).isDestroyOnDismiss(true).autoOpenSoftInput(false)
            .asCustom(
                OrderVerifyDialog(
                    this_, mutableListOf(map), mutableListOf("审核不通过项"),
                    OrderVerifyRemarkAction(this_)
                )
            ).show()
    }
}

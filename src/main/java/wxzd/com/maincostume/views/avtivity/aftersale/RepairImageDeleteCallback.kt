/*
 * Handles the server reply to deleting a repair image. Both outcomes first dismiss the loading
 * dialog. On failure it shows the error text. On success it removes the image from the activity's
 * repairImages group, lowers that group's hasChoose count and refreshes the adapter.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import com.blankj.utilcode.util.ToastUtils
import java.util.Collections
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.CallBackListener

class RepairImageDeleteCallback(private val activity: ProcessingActivityNew, private val parentPosition: Int, private val childPosition: Int): CallBackListener<Any> {
    override fun onError(errorMsg: String) {
        activity.dismissLoadingDialog()
        ToastUtils.showShort(errorMsg)
    }

    override fun onSuccess(data: Response<Any>) {
        activity.dismissLoadingDialog()
        activity.repairImages[parentPosition].images.removeAt(childPosition)
        // The image is removed first, so the copy carries the shortened list. For example,
        // hasChoose goes from 3 to 2. Collections.replaceAll then swaps in every element equal to
        // the old entry.
        val newRepairImages = activity.repairImages[parentPosition].copy(hasChoose = (activity.repairImages[parentPosition].hasChoose - 1))
        Collections.replaceAll(activity.repairImages, activity.repairImages[parentPosition], newRepairImages)
        activity.imagesAdapter.setNewData(activity.repairImages)
    }
}

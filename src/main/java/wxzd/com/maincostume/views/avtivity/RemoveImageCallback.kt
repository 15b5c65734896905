/*
 * After the server confirms a deletion, removes the image at childPosition from the category at
 * parentPosition and swaps in a copy of that category with hasChoose one lower. It then hands the
 * whole list back to the adapter. An error only hides the loading dialog.
 */
package wxzd.com.maincostume.views.avtivity

import java.util.Collections

import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.CallBackListener

internal class RemoveImageCallback(
        private val activity: ProcessingActivity,
        private val parentPosition: Int,
        private val childPosition: Int
) : CallBackListener<Any?> {
    override fun onError(errorMsg: String) {
        activity.dismissLoadingDialog()
    }

    override fun onSuccess(data: Response<Any?>) {
        activity.dismissLoadingDialog()
        activity.imagesData[parentPosition].images.removeAt(childPosition)
        val parent = activity.imagesData[parentPosition].copy(hasChoose = activity.imagesData[parentPosition].hasChoose - 1)
        Collections.replaceAll(activity.imagesData, activity.imagesData[parentPosition], parent)
        activity.imagesAdapter.setNewData(activity.imagesData)
    }
}

/*
 * Removes one chosen attachment from the images adapter, then has the activity lower and refresh
 * its attachment count.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.adapter.ImagesAdapter

/**
 * 删除已选附件
 */
internal class DeleteExtrasPhotoAction(
    private val adapter: ImagesAdapter,
    private val position: Int,
    private val this_: CustomerServiceNotActivity
) : kotlin.jvm.functions.Function0<Unit> {
    override operator fun invoke() {
        adapter.images.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Rebinds the remaining rows so their positions match after the shift; e.g. with 4 items
        // left it refreshes 3 rows starting at 0.
        adapter.notifyItemRangeChanged(0, adapter.itemCount - 1)
        // Lowered before notifyExtraSize so that call sees the new count.
        this_.extrasPhotoSelected -= 1
        this_.notifyExtraSize()
    }
}

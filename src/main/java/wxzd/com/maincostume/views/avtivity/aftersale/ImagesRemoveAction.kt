/*
 * Removes one image from a group in the activity's images list, lowers that group's chosen count
 * by one, and pushes the updated list to the adapter.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import java.util.Collections

internal class ImagesRemoveAction(
    private val this_: CustomerServiceNotActivity,
    private val parentPosition: Int,
    private val childPosition: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override operator fun invoke() {
        this_.images[parentPosition].images.removeAt(childPosition)
        // The group is a copied value, so replaceAll swaps every element equal to the old group
        // for the copy.
        this_.images[parentPosition].copy(hasChoose = this_.images[parentPosition].hasChoose.minus(1))
            .let { Collections.replaceAll(this_.images, this_.images[parentPosition], it) }
        this_.imagesAdapter.setNewData(this_.images)
    }
}

/*
 * Index callback that passes the tapped attachment index straight to the activity's deleteExtras.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

internal class ExtrasPhotoDeleteAction(
    private val this_: CustomerServiceNotActivity
) : kotlin.jvm.functions.Function1<Int, Unit> {
    override operator fun invoke(index: Int) {
        this_.deleteExtras(index)
    }
}

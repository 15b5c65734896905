/*
 * Starts picking another attachment, passing take the photo and audio counts already chosen, added
 * together.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

internal class ExtrasPhotoSelectAction(
    private val this_: CustomerServiceNotActivity
) : kotlin.jvm.functions.Function1<Int, Unit> {
    override operator fun invoke(index: Int) {
        // which is set to 1 before take runs.
        this_.which = 1
        this_.take(this_.extrasPhotoSelected + this_.extrasAudioSelected)
    }
}

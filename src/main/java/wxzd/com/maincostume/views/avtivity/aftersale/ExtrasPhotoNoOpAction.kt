/*
 * Singleton index callback whose invoke ignores the index and does nothing.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

internal object ExtrasPhotoNoOpAction : kotlin.jvm.functions.Function1<Int, Unit> {
    override operator fun invoke(index: Int) {
    }
}

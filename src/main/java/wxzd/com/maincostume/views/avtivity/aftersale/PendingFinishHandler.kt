/*
 * Callback that closes the pending activity when invoked.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

class PendingFinishHandler(private val activity: PendingActivity): () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

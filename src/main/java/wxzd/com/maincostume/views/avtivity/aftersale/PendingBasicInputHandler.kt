/*
 * Passes input on to an optional string callback, or drops it when the callback is null.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

class PendingBasicInputHandler (private val assign: ((String) -> Unit)?): (String) -> Unit{
    override fun invoke(input: String) {
        assign?.invoke(input)
    }
}

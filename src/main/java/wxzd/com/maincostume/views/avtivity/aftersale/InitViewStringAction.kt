/*
 * Accepts a type string and does nothing with it, serving as a no-op callback.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

internal object InitViewStringAction : (String) -> Unit {
    override fun invoke(type: String) {

    }
}

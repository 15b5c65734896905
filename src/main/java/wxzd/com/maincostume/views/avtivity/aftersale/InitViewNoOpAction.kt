/*
 * Singleton string callback whose invoke ignores its value and does nothing.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

internal object InitViewNoOpAction : kotlin.jvm.functions.Function1<String, Unit> {
    override operator fun invoke(value: String) {
    }
}

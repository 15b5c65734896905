/*
 * Reads the "SysType" string from SPUtils' default preferences every time it is invoked.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import com.blankj.utilcode.util.SPUtils

internal object UserAuthorityProvider : () -> String {
    override fun invoke(): String {
        return SPUtils.getInstance().getString("SysType")
    }
}

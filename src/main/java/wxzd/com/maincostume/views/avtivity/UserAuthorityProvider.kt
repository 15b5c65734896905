/*
 * Returns the stored "SysType" preference string, read anew on every call.
 */
package wxzd.com.maincostume.views.avtivity

import com.blankj.utilcode.util.SPUtils

internal object UserAuthorityProvider : () -> String {
    override fun invoke(): String = SPUtils.getInstance().getString("SysType")
}

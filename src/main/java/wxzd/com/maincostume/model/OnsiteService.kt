/*
 * Holds one on-site service as a display name plus its code.
 */
package wxzd.com.maincostume.model

data class OnsiteService(
        val name: String,//现场服务名称
        val code: String//现场服务编码
)

package wxzd.com.maincostume.model

/**
 * ExcpressCompanyCode : SF
 * ExcpressCompanyName : 顺丰快递
 */
data class Details1(
    val expressCompanyCode: String,
    val expressCompanyName: String,
    val expressNo: String,
    val inContactPhone: String
)

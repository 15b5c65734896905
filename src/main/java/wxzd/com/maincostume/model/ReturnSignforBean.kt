package wxzd.com.maincostume.model

/**
 * Describe: 待标记售后单
 */
data class ReturnSignforBean(
    val appReturnWillSignNum: String,
    val appReturnExceptionSignNum: String
)

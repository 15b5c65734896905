package wxzd.com.maincostume.model

/**
 * Describe: 该类的签收照片
 */
data class ReturnSignFiles(
    var attaches: List<Attaches1>? = null,
    var productCode: String = ""
)

package wxzd.com.maincostume.model

/**
 * Describe: 新建售后对应签收 提交数据
 */
data class ReturnSignCreatePostBean(
    var products: List<Products>,
    var returnNo: String? = null, //售后单号
    var expressNo: String? = null,//运单号
    var expressCompanyName: String? = null,//快递公司名称
    var expressCompanyCode: String? = null,//快递公司编号
    var productType: String? = null
)

/*
 * Carries the ReturnPileFiles fields plus three courier fields; attaches stays null and every
 * string empty unless set.
 */
package wxzd.com.maincostume.model

data class ReturnPileFiles1(
    var attaches: List<Attaches1>? = null,
    var productErp: String = "",


    var returnNo: String = "",
    var productCode: String = "",

    var exceptionExpressNo: String = "",                      //快递单号
    var exceptionExpressCompanyCode: String = "",//快递公司编码
    var exceptionExpressCompanyName: String = "",//快递公司名称

    )

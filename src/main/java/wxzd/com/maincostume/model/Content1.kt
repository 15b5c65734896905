package wxzd.com.maincostume.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 返厂单. Parcelable, passed between screens under the extra "model".
 */
@Parcelize
data class Content1(
    val returnNo: String?,
    val returnDamageTypeName: String?,
    val returnTypeName: String?,
    val returnRemark: String?,
    val auditTypeName: String?,
    val auditRemark: String,
    val pileReturnFlg: String?,
    val pillarReturnFlg: String?,
    val spareReturnFlg: String?,
    val pileReturnNum: Int,
    val pileReturnSignNum: Int,
    val pillarReturnNum: Int,
    val pillarReturnSignNum: Int,
    val inStockName: String?,
    val inAddress: String?,
    val inContactPerson: String?,
    val inContactMobile: String?,
    val createdByName: String?,
    val createdWhen: String?
) : Parcelable

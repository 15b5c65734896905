/*
 * Remark record on an order; being Parcelable it can travel in an Intent, and every field may be
 * null.
 */
package wxzd.com.maincostume.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WareRemarkBean(
    val orderNo: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val deliveryRemark: String?
) : Parcelable

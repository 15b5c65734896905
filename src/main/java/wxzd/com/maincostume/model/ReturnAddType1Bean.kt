/*
 * Immutable spare-type record with stock and supplier fields and damage, inventory and use counts
 * kept as strings; Parcelize generates its Parcelable code.
 */
package wxzd.com.maincostume.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnAddType1Bean(
        val damageNum: String,
        val inventoryNum: String,
        val spareTypeErpNo: String,
        val spareTypeName: String,
        val spareTypeNo: String,
        val stockName: String,
        val stockNo: String,
        val supplierName: String,
        val supplierNo: String,
        val useNum: String
) : Parcelable

/*
 * Immutable pillar record with model, name, pillarErpCode, stock and supplier fields, all strings;
 * Parcelize generates its Parcelable implementation.
 */
package wxzd.com.maincostume.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnAddTypeBean(
        val pillarErpCode: String,
        val pillarModelName: String,
        val pillarModelNo: String,
        val pillarName: String,
        val stockName: String,
        val stockNo: String,
        val supplierName: String,
        val supplierNo: String
) : Parcelable

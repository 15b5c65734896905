/*
 * Holds one product line with its stock and supplier fields, a sign count, a count and an edit
 * flag, and turns it into a Parcel so it can be passed between Android components. writeToParcel
 * and CREATOR.createFromParcel must stay in step: nine strings, then two ints, then the flag as an
 * int, so adding or reordering a field means changing both.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class Products(
    var productType: String,
    var productErp: String,
    var productName: String,
    var productModelNo: String,
    var productModelName: String,
    var outStockNo: String,
    var outStockName: String,
    var outSupplierNo: String,
    var outSupplierName: String,
    var productSignNum: Int,
    var productNum: Int,
    var isEdit: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productType)
        dest.writeString(productErp)
        dest.writeString(productName)
        dest.writeString(productModelNo)
        dest.writeString(productModelName)
        dest.writeString(outStockNo)
        dest.writeString(outStockName)
        dest.writeString(outSupplierNo)
        dest.writeString(outSupplierName)
        dest.writeInt(productSignNum)
        dest.writeInt(productNum)
        // The flag is written as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isEdit) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Products> {
        /**
         * Reads fields by position, in exactly the order writeToParcel wrote them; each
         * readString()!! throws if that string came back null.
         */
        override fun createFromParcel(source: Parcel): Products {
            return Products(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!,
                source.readString()!!, source.readString()!!, source.readInt(), source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }
}

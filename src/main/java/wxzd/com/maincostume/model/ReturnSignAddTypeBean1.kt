/*
 * Carries one spare-part type (ERP number, name, number and category name) as a Parcelable.
 * writeToParcel and createFromParcel share one field order, so the fields can be renamed freely
 * but not reordered on just one side.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class ReturnSignAddTypeBean1(
        val spareTypeErpNo: String,
        val spareTypeName: String,
        val spareTypeNo: String,
        val spareTypeCategoryName: String
): Parcelable {

    /**
     * Four strings are written in constructor order, which gives createFromParcel its layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(spareTypeErpNo)
        out.writeString(spareTypeName)
        out.writeString(spareTypeNo)
        out.writeString(spareTypeCategoryName)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReturnSignAddTypeBean1> = object : Parcelable.Creator<ReturnSignAddTypeBean1> {
            override fun createFromParcel(parcel: Parcel): ReturnSignAddTypeBean1 {
                // A null in any slot throws NullPointerException, because these properties are
                // non-null.
                return ReturnSignAddTypeBean1(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<ReturnSignAddTypeBean1?> {
                return arrayOfNulls(size)
            }
        }
    }
}

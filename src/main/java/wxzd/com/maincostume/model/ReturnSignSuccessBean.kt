/*
 * Carries five string fields of a return-sign record and makes them parcelable by writing and
 * reading them as strings in declaration order.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Describe: 标记详情bean
 */
data class ReturnSignSuccessBean(
    var productName: String,
    var productErp: String,
    var productCode: String,
    var returnTypeName: String,
    var inDate: String
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel, because Parcel values are
     * read back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(productErp)
        parcel.writeString(productCode)
        parcel.writeString(returnTypeName)
        parcel.writeString(inDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReturnSignSuccessBean> {
        override fun createFromParcel(parcel: Parcel): ReturnSignSuccessBean {
            // Reads the five strings back in the same order; each !! turns a null string in the
            // parcel into a NullPointerException.
            return ReturnSignSuccessBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReturnSignSuccessBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one material entry (ERP code, name, number and model name) as a Parcelable, which is
 * written and read as four strings in the same fixed order.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class ReturnSignAddTypeBean(
        val erpCode: String,
        val matName: String,
        val matNo: String,
        val matModelName: String
): Parcelable {

    /**
     * The order here defines the parcel layout that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(erpCode)
        out.writeString(matName)
        out.writeString(matNo)
        out.writeString(matModelName)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReturnSignAddTypeBean> = object : Parcelable.Creator<ReturnSignAddTypeBean> {
            override fun createFromParcel(parcel: Parcel): ReturnSignAddTypeBean {
                // Each !! throws if the parcel holds a null in that slot, since all four
                // properties are non-null.
                return ReturnSignAddTypeBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!

                )
            }
            override fun newArray(size: Int): Array<ReturnSignAddTypeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds the input for creating a return-to-factory sign-off: the return number, the express
 * number, the express company name and code, and two string flags telling whether the return
 * number and the logistics record exist. Every field is nullable and defaults to null, so a partly
 * filled form can be built and parcelled. The write order and the read order match field for
 * field.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 返厂签收
 */
data class ReturnSignCreate(
        var returnNo: String? = null,
        var expressNo: String? = null,
        var expressCompanyName: String? = null,
        var expressCompanyCode: String? = null,
        var isExistReturnNo: String? = null, //返厂单号是否存在
        var isExistExpress: String? = null //是否存在物流信息
) : Parcelable {
    
    /**
     * writeString accepts null, so empty fields are carried through as null rather than as empty
     * text.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(returnNo)
        out.writeString(expressNo)
        out.writeString(expressCompanyName)
        out.writeString(expressCompanyCode)
        out.writeString(isExistReturnNo)
        out.writeString(isExistExpress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReturnSignCreate> = object : Parcelable.Creator<ReturnSignCreate> {

            override fun createFromParcel(parcel: Parcel): ReturnSignCreate {

                // No !! is used here, so null fields come back as null and the object round-trips
                // unchanged.
                return ReturnSignCreate(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ReturnSignCreate?> {
                return arrayOfNulls(size)
            }

        }

    }

}

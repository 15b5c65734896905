/*
 * Makes a single menuId string parcelable, so it can be written to a Parcel and rebuilt from one.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class RoleMenuAuthority(
    val menuId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menuId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoleMenuAuthority> {
            override fun createFromParcel(parcel: Parcel): RoleMenuAuthority {
                // A null menuId in the parcel fails here.
                return RoleMenuAuthority(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RoleMenuAuthority?> {
                return arrayOfNulls(size)
            }
        }
    }
}

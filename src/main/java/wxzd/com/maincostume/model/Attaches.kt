/*
 * Carries an attachment's path, type and compressed path across Android parcels; writeToParcel and
 * createFromParcel must keep the same three-string order, because fields are read back by position
 * only.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class Attaches(
    val attachPath: String,
    val attachType: String,
    val zipAttachPath: String
):Parcelable{
    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(attachPath)
            writeString(attachType)
            writeString(zipAttachPath)
        }
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<Attaches> {

        override fun createFromParcel(parcel: Parcel): Attaches {
            // The three reads follow the written order, and !! turns any null read into a
            // NullPointerException.
            return Attaches(
                parcel.run { readString()!!},
                parcel.run { readString()!! },
                parcel.run { readString()!! }
            )

        }

        override fun newArray(size: Int): Array<Attaches?> {
           return  arrayOfNulls(size)
        }

    }
}

/*
 * Holds an image URL, an integer add and an id, and flattens them into a Parcel so instances can
 * travel between Android components.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class Image(val imgUrl:String? = null, val add:Int = -1, val id:String? = null):Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imgUrl)
        out.writeInt(add)
        out.writeString(id)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "imgUrl = $imgUrl add = $add  id = $id"
    }


    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Reads the fields in the order writeToParcel wrote them (string, int, string);
            // changing either order corrupts the restored values.
            return Image(parcel.readString(), parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }


}

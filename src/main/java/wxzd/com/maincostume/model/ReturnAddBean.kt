/*
 * Wraps a list of ReturnAddTypeBean items and writes it into a Parcel as a count followed by each
 * item, then rebuilds the list in the same order on read.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class ReturnAddBean(
    val content: List<ReturnAddTypeBean>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first lets createFromParcel size its list and loop exactly that many
        // times; an empty list writes only 0.
        dest.writeInt(content.size)
        content.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReturnAddBean> {
        override fun createFromParcel(source: Parcel): ReturnAddBean {
            val size = source.readInt()
            val array = ArrayList<ReturnAddTypeBean>(size)
            for (i in 0 until size) {
                // !! throws if any item reads back as null.
                array.add(source.readParcelable(ReturnAddTypeBean::class.java.classLoader)!!)
            }
            return ReturnAddBean(array)
        }

        override fun newArray(size: Int): Array<ReturnAddBean?> {
            return arrayOfNulls(size)
        }
    }
}

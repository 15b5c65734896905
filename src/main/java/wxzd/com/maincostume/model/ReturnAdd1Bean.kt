/*
 * Wraps a list of ReturnAddType1Bean items and writes it into a Parcel as a count followed by each
 * item, then rebuilds the list in the same order on read.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class ReturnAdd1Bean(
    val content: List<ReturnAddType1Bean>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items follow; three items write 3,
        // then three parcelables.
        dest.writeInt(content.size)
        content.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReturnAdd1Bean> {
        override fun createFromParcel(source: Parcel): ReturnAdd1Bean {
            val size = source.readInt()
            val array = ArrayList<ReturnAddType1Bean>(size)
            for (i in 0 until size) {
                // !! throws if an item reads back as null.
                array.add(source.readParcelable(ReturnAddType1Bean::class.java.classLoader)!!)
            }
            return ReturnAdd1Bean(array)
        }

        override fun newArray(size: Int): Array<ReturnAdd1Bean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one after-sales service row that Android components can pass as a Parcelable and a
 * multi-type list adapter can show, with type doubling as the view type (default 10).
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AfterSalesServices(
    val serviceName: String,
    val category: String,
    val unit: String,
    val amount: String,
    val price: String,
    val beyond: String,
    // 默认未选中
    val isChecked: Boolean = false,
    val type: Int = 10
) : Parcelable, MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

    /**
     * Field order here must match the read order in createFromParcel; isChecked is written as an
     * int, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceName)
        parcel.writeString(category)
        parcel.writeString(unit)
        parcel.writeString(amount)
        parcel.writeString(price)
        parcel.writeString(beyond)
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AfterSalesServices> {
        /**
         * The non-null asserts expect a parcel written by writeToParcel; a null at any of the six
         * string slots throws.
         */
        override fun createFromParcel(parcel: Parcel): AfterSalesServices {
            return AfterSalesServices(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<AfterSalesServices?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds one spare-part record whose fields are all nullable strings, apart from the mutable
 * selection flag and the list view type. The record is sent between Android components as a
 * Parcelable: writeToParcel writes every field in one fixed order, and CREATOR rebuilds it by
 * reading in that same order. It also serves as a MultiItemEntity, so a multi-type list adapter
 * takes its row layout from the type field. The fields useCount, isChecked and type are var, so
 * screens can change them in place after the object is built.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Both aliases point to the same Spare class, so code using either name gets identical objects and
 * identical parcel handling.
 */
typealias SpareEntity = Spare
typealias SpareEntityList = Spare

/**
 * 配件对象
 */
data class Spare(val spareTypeErpNo: String? = "",
                 val spareTypeName: String? = null,
                 var useCount: String? = "",
                 val createdByName: String? = "",
                 val createdWhen: String? = "",
                 val id: String? = "",
                 val isDel: String? = "",
                 val lastModifiedByName: String? = "",
                 val lastModifiedWhen: String? = "",
                 val spareTtlAmount: String? = "",
                 val spareTypeCategory: String? = "",
                 val spareTypeErpCode: String? = "",
                 val spareTypeNo: String? = "",
                 val spareTypeSellPrice: String? = "",
                 val spareTypeStandard: String? = "",
                 val workOrderNo: String? = "",
                 val corpNo: String? = "",
                 val isActive: String? = "",
                 val isPile: String? = "",
                 val spareTypeCategoryName: String? = "",
                 val spareTypeDesc: String? = "",
                 val spareTypeExstockPrice: String? = "",
                 val spareTypeId: String? = "",
                 val spareTypePictureName: String? = "",
                 val spareTypePicturePath: String? = "",
                 val spareTypeUnit: String? = "",
                 val spareTypeUnitName: String? = "",
                 var isChecked: Boolean = false,
                 var type: Int = 10) : Parcelable, MultiItemEntity {

    /**
     * A multi-type adapter reads this to choose the row layout, so every spare shows with the
     * layout for 10 unless type is changed; changing type after the item is in a list changes
     * which layout is used the next time that row is bound.
     */
    override fun getItemType(): Int {
        return type
    }

    /**
     * Only five fields appear, joined with no separator except before spareTypeErpCode; equals and
     * hashCode still come from the data class and use all fields.
     */
    override fun toString(): String {
        return "spareTypeName = $spareTypeName" +
                "useCount = $useCount" +
                " spareTypeErpCode = $spareTypeErpCode" +
                "spareTypeErpNo = $spareTypeErpNo" +
                "spareTypeNo = $spareTypeNo"
    }

    /**
     * Zero says the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the 27 strings in constructor order and then two ints, because createFromParcel reads
     * purely by position; a new field has to go in at the same spot in both methods, or every
     * later value shifts into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.spareTypeErpNo)
        out.writeString(this.spareTypeName)
        out.writeString(this.useCount)
        out.writeString(this.createdByName)
        out.writeString(this.createdWhen)
        out.writeString(this.id)
        out.writeString(this.isDel)
        out.writeString(this.lastModifiedByName)
        out.writeString(this.lastModifiedWhen)
        out.writeString(this.spareTtlAmount)
        out.writeString(this.spareTypeCategory)
        out.writeString(this.spareTypeErpCode)
        out.writeString(this.spareTypeNo)
        out.writeString(this.spareTypeSellPrice)
        out.writeString(this.spareTypeStandard)
        out.writeString(this.workOrderNo)
        out.writeString(this.corpNo)
        out.writeString(this.isActive)
        out.writeString(this.isPile)
        out.writeString(this.spareTypeCategoryName)
        out.writeString(this.spareTypeDesc)
        out.writeString(this.spareTypeExstockPrice)
        out.writeString(this.spareTypeId)
        out.writeString(this.spareTypePictureName)
        out.writeString(this.spareTypePicturePath)
        out.writeString(this.spareTypeUnit)
        out.writeString(this.spareTypeUnitName)
        // Parcel has no boolean write here, so the flag goes out as 1 or 0 and is read back as
        // true for any non-zero value.
        out.writeInt(if (this.isChecked) 1 else 0)
        out.writeInt(this.type)
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which is where the Android framework looks for it
         * when it unparcels a Spare.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Spare> = object : Parcelable.Creator<Spare> {
            override fun createFromParcel(parcel: Parcel): Spare {
                // Each readString fills the next constructor argument in order, so a null written
                // for a field comes back as null, not as that field's "" default.
                return Spare(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt())
            }

            // Used when a whole array of Spare is unparcelled, and it starts with every slot null.
            override fun newArray(size: Int): Array<Spare?> {
                return arrayOfNulls(size)
            }
        }
    }

}

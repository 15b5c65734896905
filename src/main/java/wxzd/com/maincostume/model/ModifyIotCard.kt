/*
 * Carries one IoT-card change audit record of sixteen nullable strings and makes it Parcelable by
 * hand. writeToParcel and createFromParcel move the fields as a fixed sequence of strings, so the
 * two must list them in the same order.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Properties are mutable vars, so the equals and hashCode generated for the data class change when
 * a field is reassigned.
 */
data class ModifyIotCard(
         var auditFailReason: String?,
         var auditNo: String?,
         var auditStatus: String?,
         var auditStatusName: String?,
         var auditType: String?,
         var createdByName: String?,
         var createdWhen: String?,
         var currentAudit: String?,
         var id: String?,
         var imeiCode: String?,
         var iotCard: String?,
         var isDel: String?,
         var lastModifiedByName: String?,
         var lastModifiedWhen: String?,
         var orderNo: String?,
         var pileCode: String?
): Parcelable{

    /**
     * Writes every property as a string in constructor order; a parcel carries no field names, so
     * position alone identifies each value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(auditFailReason)
            out.writeString(auditNo)
            out.writeString(auditStatus)
            out.writeString(auditStatusName)
            out.writeString(auditType)
            out.writeString(createdByName)
            out.writeString(createdWhen)
            out.writeString(currentAudit)
            out.writeString(id)
            out.writeString(imeiCode)
            out.writeString(iotCard)
            out.writeString(isDel)
            out.writeString(lastModifiedByName)
            out.writeString(lastModifiedWhen)
            out.writeString(orderNo)
            out.writeString(pileCode)
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<ModifyIotCard> {
        override fun createFromParcel(parcel: Parcel): ModifyIotCard {
            // Each readString call consumes the next string, so the nth argument receives the nth
            // value written; a null written by writeString reads back as null.
            return ModifyIotCard(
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
                    parcel.readString())
        }

        /**
         * Backs array creation for Parcel arrays; slots start null until filled.
         */
        override fun newArray(size: Int): Array<ModifyIotCard?> {
            return arrayOfNulls(size)
        }
    }




}

/*
 * Carries one record of stock, supplier, product, date and exception-handling text fields, plus
 * optional attachments, and lets Android pass it between components as a Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order, so the two must always change together. The two nullable
 * non-string values, the attaches list and productNum, are each preceded by an int flag so that
 * null survives the round trip, while the strings rely on Parcel's own null handling.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to null, so a record can be built with only the fields a caller has.
 */
data class Content3(
        val attaches: List<Attaches>? = null,
        val deliverySourceName: String? = null,
        val isDamageName: String? = null,
        val createdByName: String? = null,
        val createdWhen: String? = null,
        val exceptionSignFlg: String? = null,
        val exceptionSignHandelDate: String? = null,
        val exceptionSignHandelPerson: String? = null,
        val exceptionSignHandelRemark: String? = null,
        val exceptionSignHandelType: String? = null,
        val exceptionSignHandelTypeName: String? = null,
        val inDate: String? = null,
        val inPerson: String? = null,
        val inStockName: String? = null,
        val inStockNo: String? = null,
        val inSupplierName: String? = null,
        val inSupplierNo: String? = null,
        val lastModifiedByName: String? = null,
        val lastModifiedWhen: String? = null,
        val loseCompensation: String? = null,
        val outDate: String? = null,
        val outPerson: String? = null,
        val outStockName: String? = null,
        val outStockNo: String? = null,
        val outSupplierName: String? = null,
        val outSupplierNo: String? = null,
        val productCode: String? = null,
        val productModelName: String? = null,
        val productModelNo: String? = null,
        val productErp: String? = null,
        val productName: String? = null,
        val productNum: Int? = null,
        val productSignNum: String? = null,
        val signStatusName: String? = null
) : Parcelable {
        // The attaches list is written as a presence flag, then its size, then each element
        constructor(source: Parcel) : this(
                source.readInt().let { if(it==0) null else ArrayList<Attaches>().apply { repeat(source.readInt()){add(Attaches.CREATOR.createFromParcel(source))}} },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().takeIf { it!=0 }?.let { source.readInt() },
                source.readString(),
                source.readString()
        )

        // Returns 0 because Content3 itself writes no file descriptors into the parcel.
        override fun describeContents() = 0

        // The write order is the wire format: each write here pairs by position with a read in the
        // Parcel constructor, so inserting, removing or reordering one line without the matching
        // change shifts every later field and corrupts them.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                // An empty list still writes flag 1 and size 0, so it reads back as an empty list
                // rather than null.
                if(attaches==null){
                        writeInt(0)
                }else{
                        writeInt(1)
                        writeInt(attaches.size)
                        attaches.forEach {
                                // Each element writes itself into the same parcel with no
                                // separator, so the reader depends on Attaches.CREATOR consuming
                                // exactly what this call wrote.
                                it.writeToParcel(this, flags)
                        }
                }

                writeString(deliverySourceName)
                writeString(isDamageName)
                writeString(createdByName)
                writeString(createdWhen)
                writeString(exceptionSignFlg)
                writeString(exceptionSignHandelDate)
                writeString(exceptionSignHandelPerson)
                writeString(exceptionSignHandelRemark)
                writeString(exceptionSignHandelType)
                writeString(exceptionSignHandelTypeName)
                writeString(inDate)
                writeString(inPerson)
                writeString(inStockName)
                writeString(inStockNo)
                writeString(inSupplierName)
                writeString(inSupplierNo)
                writeString(lastModifiedByName)
                writeString(lastModifiedWhen)
                writeString(loseCompensation)
                writeString(outDate)
                writeString(outPerson)
                writeString(outStockName)
                writeString(outStockNo)
                writeString(outSupplierName)
                writeString(outSupplierNo)
                writeString(productCode)
                writeString(productModelName)
                writeString(productModelNo)
                writeString(productErp)
                writeString(productName)
                // Flag 0 means null and no value follows, and the constructor's takeIf skips the
                // second read in that case. For example, productNum = 0 writes 1 then 0 and reads
                // back as 0, not null, because the reader tests the flag, not the value.
                if(productNum==null){
                        writeInt(0)
                }else{
                        writeInt(1)
                        writeInt(productNum)
                }
                writeString(productSignNum)
                writeString(signStatusName)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Content3> = object : Parcelable.Creator<Content3> {
                        override fun createFromParcel(source: Parcel): Content3 = Content3(source)
                        // Array slots start as null and are filled by the caller.
                        override fun newArray(size: Int): Array<Content3?> = arrayOfNulls(size)
                }
        }
}

/*
 * Holds one pile allocation record as fourteen nullable strings plus a selection flag, and makes
 * it Parcelable so it can travel between Android components. writeToParcel writes the strings in a
 * fixed order, the Parcel constructor reads them back in that same order, and the CREATOR
 * companion sends unmarshalling to that constructor.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

class PileAllocateDetail() : Parcelable {
     var abnormalReason: String? = ""
     var abnormalResultRemark: String? = ""
     var abnormalResultType: String? = ""
     var createdByName: String? = ""
     var createdWhen: String? = ""
     var deliveryStatus: String? = ""
     var id: String? = ""
     var isDel: String? = ""
     var lastModifiedByName: String? = ""
     var lastModifiedWhen: String? = ""
     var pileCode: String? = ""
     var pileErpCode: String? = ""
     var stockDeliveryNo: String? = ""
     var pileOriginalCode: String? = ""
     /**
      * Selection flag, true by default; it is not written to the parcel, so a copy rebuilt from a
      * parcel always starts as true.
      */
     var isCheck = true

     /**
      * Reads must mirror the writes in writeToParcel one for one; adding, removing or reordering a
      * field on only one side shifts every later value into the wrong property.
      */
     constructor(parcel: Parcel) : this() {
          abnormalReason = parcel.readString()
          abnormalResultRemark = parcel.readString()
          abnormalResultType = parcel.readString()
          createdByName = parcel.readString()
          createdWhen = parcel.readString()
          deliveryStatus = parcel.readString()
          id = parcel.readString()
          isDel = parcel.readString()
          lastModifiedByName = parcel.readString()
          lastModifiedWhen = parcel.readString()
          pileCode = parcel.readString()
          pileErpCode = parcel.readString()
          stockDeliveryNo = parcel.readString()
          pileOriginalCode = parcel.readString()
     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(abnormalReason)
          parcel.writeString(abnormalResultRemark)
          parcel.writeString(abnormalResultType)
          parcel.writeString(createdByName)
          parcel.writeString(createdWhen)
          parcel.writeString(deliveryStatus)
          parcel.writeString(id)
          parcel.writeString(isDel)
          parcel.writeString(lastModifiedByName)
          parcel.writeString(lastModifiedWhen)
          parcel.writeString(pileCode)
          parcel.writeString(pileErpCode)
          parcel.writeString(stockDeliveryNo)
          parcel.writeString(pileOriginalCode)
     }

     /**
      * Returns 0 because no file descriptors are written.
      */
     override fun describeContents(): Int {
          return 0
     }

     /**
      * Named CREATOR so Android's Parcelable lookup can find it; newArray gives a null-filled
      * array for the framework to fill.
      */
     companion object CREATOR : Parcelable.Creator<PileAllocateDetail> {
          override fun createFromParcel(parcel: Parcel): PileAllocateDetail {
               return PileAllocateDetail(parcel)
          }

          override fun newArray(size: Int): Array<PileAllocateDetail?> {
               return arrayOfNulls(size)
          }
     }

}

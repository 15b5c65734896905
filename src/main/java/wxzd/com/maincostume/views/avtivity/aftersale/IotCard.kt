/*
 * Carries an after-sale IoT card record between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and createFromParcel reads them back in exactly that order.
 * The optional ModifyIotCard is preceded by a 0 or 1 flag, and each photo list is written as a
 * count followed by that many Image entries. Any change to the order or presence of a field in one
 * method must be made in the other as well, or every later field is read from the wrong position.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.os.Parcel
import android.os.Parcelable
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.ModifyIotCard

data class IotCard(val orderNo: String?, val imei: String?, val iotCard: String?, val from: String, val modifyIotCard: ModifyIotCard?, val pileCode: String?, val beforePhotos: MutableList<Image>, val afterPhotos: MutableList<Image>): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(orderNo)
            writeString(imei)
            writeString(iotCard)
            writeString(from)
            // 0 marks a missing ModifyIotCard, 1 is followed by its data
            if (modifyIotCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                modifyIotCard.writeToParcel(parcel, flags)
            }
            writeString(pileCode)
            // The count goes first so the reader knows how many Image entries to consume before
            // the next list starts.
            writeInt(beforePhotos.size)
            beforePhotos.forEach { image ->
                image.writeToParcel(parcel, flags)
            }
            writeInt(afterPhotos.size)
            afterPhotos.forEach { image ->
                image.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<IotCard> {
        override fun createFromParcel(parcel: Parcel): IotCard {
            var orderNo = parcel.readString()
            var imei = parcel.readString()
            var iotCard = parcel.readString()
            // from is non-null in the constructor, so writeString always wrote a real string here
            // and the !! holds while both methods keep the same order.
            var from = parcel.readString()!!
            var modifyIotCard: ModifyIotCard? = null
            if (parcel.readInt() != 0) {
                modifyIotCard = ModifyIotCard.CREATOR.createFromParcel(parcel)
            }
            var pileCode = parcel.readString()
            var beforePhotos = mutableListOf<Image>()
            // A count of 0 gives the empty range 1..0, so no Image is read; a count of 2 reads
            // exactly two.
            for (time in 1..parcel.readInt()) {
                beforePhotos.add(Image.CREATOR.createFromParcel(parcel))
            }
            var afterPhotos = mutableListOf<Image>()
            for (time in 1..parcel.readInt()) {
                afterPhotos.add(Image.CREATOR.createFromParcel(parcel))
            }
            return IotCard(orderNo, imei, iotCard, from, modifyIotCard, pileCode, beforePhotos, afterPhotos)
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the given size with every slot
         * null.
         */
        override fun newArray(size: Int) = arrayOfNulls<IotCard>(size)

    }
}

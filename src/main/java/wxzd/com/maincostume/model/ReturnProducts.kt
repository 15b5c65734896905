/*
 * Holds one goods line of a hardware return-to-factory sign-off and lets it be passed between
 * Android components as a Parcelable. writeToParcel flattens the seven strings and then the count
 * in declaration order, and CREATOR rebuilds an instance by reading them back in exactly that
 * order, so the writer and the reader must be changed together.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 硬件返厂签收 -> 货品信息
 */
data class ReturnProducts(

        var productType: String,//产品类型
        var productErp: String, //产品ERP
        var productName: String,//产品名称
        var productModelNo: String,//产品机型编号
        var productModelName: String,//产品机型名称
        var outStockNo: String, //申请单编号（出库单号）
        var outStockName: String, //申请单类型
        var productNum: Int //数量

) : Parcelable {

    /**
     * The Int goes last here and must also be read last, or every later read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productType)
        out.writeString(productErp)
        out.writeString(productName)
        out.writeString(productModelNo)
        out.writeString(productModelName)
        out.writeString(outStockNo)
        out.writeString(outStockName)
        out.writeInt(productNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReturnProducts> = object : Parcelable.Creator<ReturnProducts> {

            override fun createFromParcel(parcel: Parcel): ReturnProducts {

                // Arguments are read in constructor order; !! turns a null string into a
                // NullPointerException, because every field is non-null.
                return ReturnProducts(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ReturnProducts?> {
                return arrayOfNulls(size)
            }

        }

    }

}

/*
 * Holds one spare-part allocation line (requested, shipped and received counts, delivery status,
 * exception handling and audit fields) and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed sequence. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same sequence. The no-argument
 * constructor leaves every field at its default, so an object can be filled one field at a time.
 */
package wxzd.com.maincostume.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check is silenced because CREATOR is written by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
class SpareAllocateDetail() : Parcelable {
    var abnormalReason: String? = ""//	配件调拨异常原因
    var abnormalResultRemark:String? = ""//	配件调拨异常处理结果
    var abnormalResultType: String? = ""//	配件调拨异常处理方式
    var allocateNum: Int = 0//	实发数量
    var applyNum: Int  = 0//	应发库存数量
    var createdByName: String? = ""//	创建人姓名
    var createdWhen: String? = ""//	创建时间
    var deliveryStatus: String? = ""//	送货状态
    var id: String? = ""//	主键
    var isDel: String? = ""//	是否删除
    var lastModifiedByName: String? = ""//	修改人姓名
    var lastModifiedWhen: String? = ""//	修改时间
    /**
     * Unlike the other strings, the part code defaults to a placeholder text instead of empty, so
     * a new object shows it until a value is set.
     */
    var spareErpCode: String? = "暂无"//	配件编号
    var spareName: String? = ""//	配件名称
    var stockDeliveryNo: String? = ""//	单据编号
    var signNum: Int = 0//	实收数量

    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel stores no field names;
     * signNum comes before stockDeliveryNo here even though it is declared after it.
     */
    constructor(parcel: Parcel) : this() {
        abnormalReason = parcel.readString()
        abnormalResultRemark = parcel.readString()
        abnormalResultType = parcel.readString()
        allocateNum = parcel.readInt()
        applyNum = parcel.readInt()
        createdByName = parcel.readString()
        createdWhen = parcel.readString()
        deliveryStatus = parcel.readString()
        id = parcel.readString()
        isDel = parcel.readString()
        lastModifiedByName = parcel.readString()
        lastModifiedWhen = parcel.readString()
        spareErpCode = parcel.readString()
        spareName = parcel.readString()
        signNum = parcel.readInt()
        stockDeliveryNo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(abnormalReason)
        parcel.writeString(abnormalResultRemark)
        parcel.writeString(abnormalResultType)
        parcel.writeInt(allocateNum)
        parcel.writeInt(applyNum)
        parcel.writeString(createdByName)
        parcel.writeString(createdWhen)
        parcel.writeString(deliveryStatus)
        parcel.writeString(id)
        parcel.writeString(isDel)
        parcel.writeString(lastModifiedByName)
        parcel.writeString(lastModifiedWhen)
        parcel.writeString(spareErpCode)
        parcel.writeString(spareName)
        parcel.writeInt(signNum)
        parcel.writeString(stockDeliveryNo)
    }

    /**
     * Zero means no file descriptors are among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable mechanism finds it; newArray returns an all-null array for
     * the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<SpareAllocateDetail> {
        override fun createFromParcel(parcel: Parcel): SpareAllocateDetail {
            return SpareAllocateDetail(parcel)
        }

        override fun newArray(size: Int): Array<SpareAllocateDetail?> {
            return arrayOfNulls(size)
        }
    }

}

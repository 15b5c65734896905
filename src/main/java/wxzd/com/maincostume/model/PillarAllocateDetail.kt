/*
 * Holds the details of one pile entry under a single-pile allocation request number and lets
 * Android pass it between components as a Parcel. The secondary constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR sends every incoming parcel to that
 * constructor, so both lists must change together. isDel is kept private behind isDel() and
 * setDel(), while the other fields are plain mutable properties.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 单桩调拨申请流水号下桩详情
 */
class PillarAllocateDetail : Parcelable {
    /**
     * 异常原因
     */
    var abnormalReason: String? = ""
    /**
     * 异常原因及处理结果备注
     */
    var abnormalResultRemark: String? = ""
    /**
     * 异常处理类型
     */
    var abnormalResultType: String? = ""
    /**
     * 桩分配数量
     */
    var allocateNum: Int = 0
    /**
     * 桩批准数量
     */
    var applyNum: Int = 0
    /**
     * 创建者
     */
    var createdByName: String? = ""
    /**
     * 创建时间
     */
    var createdWhen: String? = ""
    /**
     * 发货状态
     */
    var deliveryStatus: String? = ""
    /**
     * id
     */
    var id: String? = ""

    /**
     * 是否删除
     */
    private var isDel: String? = ""
    /**
     * 是否删除
     */
    fun isDel():String? =isDel
    /**
     * 是否删除
     */
    fun setDel(del: String?){
        isDel = del
    }

    /**
     * 最后修改者
     */
    var lastModifiedByName: String? = ""
    /**
     * 最后修改时间
     */
    var lastModifiedWhen: String? = ""
    /**
     * 桩编号
     */
    var pillarErpCode: String?="暂无"
    /**
     * 单桩类型名称
     */
    var pillarName: String? = ""
    /**
     * 桩签收数量
     */
    var signNum: Int = 0
    /**
     * 桩发货编号
     */
    var stockDeliveryNo: String? = ""
    /**
     * 桩型号名称
     */
    var pillarModelName: String? = ""

    /**
     * Leaves every field at its declared default: the strings are empty, the three counts are 0,
     * and pillarErpCode holds the "暂无" placeholder.
     */
    constructor()

    /**
     * Order matters here: strings, then allocateNum and applyNum, then strings, signNum, and the
     * last two strings. Reading applyNum before allocateNum would swap the two counts, and a
     * misplaced readInt would shift every later field.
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
        // If the sender wrote null, this replaces the "暂无" default with null rather than keeping
        // the placeholder.
        pillarErpCode = parcel.readString()
        pillarName = parcel.readString()
        signNum = parcel.readInt()
        stockDeliveryNo = parcel.readString()
        pillarModelName = parcel.readString()
    }

    /**
     * Writes the same field sequence the Parcel constructor reads back, with nullable strings
     * written as they stand.
     */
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
        parcel.writeString(pillarErpCode)
        parcel.writeString(pillarName)
        parcel.writeInt(signNum)
        parcel.writeString(stockDeliveryNo)
        parcel.writeString(pillarModelName)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PillarAllocateDetail> {
        override fun createFromParcel(parcel: Parcel): PillarAllocateDetail {
            return PillarAllocateDetail(parcel)
        }

        /**
         * Returns an array filled with nulls; the Parcel machinery fills in the entries
         * afterwards.
         */
        override fun newArray(size: Int): Array<PillarAllocateDetail?> {
            return arrayOfNulls(size)
        }
    }
}

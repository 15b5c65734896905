/*
 * Carries an ERP code and a pile's name, number and model between Android components as a
 * Parcelable; writeToParcel writes the four strings in constructor order and CREATOR reads them
 * back in that order.
 */
package wxzd.com.maincostume.model

import android.os.Parcel
import android.os.Parcelable

data class ErpBean(
    val erpCode: String,
    val pileName: String,
    val pileNo: String,
    val pileModelName: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(erpCode)
        out.writeString(pileName)
        out.writeString(pileNo)
        out.writeString(pileModelName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // 构造实例（就是一个Creator）
        @JvmField
        val CREATOR: Parcelable.Creator<ErpBean> = object : Parcelable.Creator<ErpBean> {

            // 从Parcel容器中读取传递数据值，封装成Parcelable对象返回逻辑层
            override fun createFromParcel(parcel: Parcel): ErpBean {
                // Reads must follow the write order in writeToParcel; a null string in the parcel
                // throws here because of the non-null assertions.
                return ErpBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ErpBean?> {
                return arrayOfNulls(size)
            }

        }
    }
}

package wxzd.com.maincostume.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

typealias ServiceItemEntity = ServiceItem
typealias ServiceItemEntityList = ServiceItem

/**
 * 服务项目. Prices and the used count are text; checkStatus is the checked flag, also read as
 * isChecked.
 */
@Parcelize
data class ServiceItem(
    val serviceNo: String?,
    val serviceName: String?,
    val serviceTypeName: String?,
    val serviceUnitName: String?,
    val sellPrice: String?,
    val exstockPrice: String?,
    var useCount: String?,
    var checkStatus: Boolean = false
) : Parcelable {
    var isChecked: Boolean
        get() = checkStatus
        set(value) {
            checkStatus = value
        }
}

/*
 * Holds one work order's contact, visit, fault and spare-part record as a Kotlin data class, with
 * a helper that builds a visit label from the appointed date and part name. Most fields are
 * nullable, and those declared with var can be edited in place after construction.
 */
package wxzd.com.maincostume.model

import wxzd.com.maincostume.utils.DateUtils

/**
 * Equality, hashCode and copy come from every constructor property, including the service item and
 * spare lists. Only pickingListNo and the fault item fields have default empty-string values. All
 * other fields must be passed.
 */
data class WorkOrderContact(
    val id: String,
    var supplierAppointVisitDate: String?,
    var pileFaultItemRemark: String?,
    var supplierAppointVisitDateName: String?,
    val kefuReceiveTime:String,
    val kefuName:String,
    val supplierReceiveTime:String,
    val supplierReceiveName:String,
    var staffContactCustTime: String?,
    var staffContactCustDetail: String?,
    val pickingListNo: String? = "",
    val address: String?,
    var comeFlg:String?,
    var orderServiceProvider: String?,
    var orderServiceProviderName: String?,
    var faultRepairType: String?,
    val createdByName: String?,
    val createdWhen: String?,
    var custGpsLat: String?,
    var custGpsLon: String?,
    var faultHandleType: String?,
    val faultHandleTypeName: String?,
    var pileFaultItem: String? = "",
    var pileFaultItemName:String?,
    var pileFaultItemDetail: String? = "",
    var pileFaultItemDetailName: String? = "",
    val isDel: String?,
    var newPileFaultItem: String? = "",
    var newPileFaultItemName: String? = "",
    var newPileFaultItemRemark: String? = "",
    val lastModifiedByName: String?,
    val lastModifiedWhen: String?,
    val orderNo: String?,
    var pileErp: String?,
    var practiceSupplierName: String?,
    var practiceSupplierNeddDelivery: String?,
    var practiceSupplierNo: String?,
    var practiceSupplierPriceNo: String?,
    var practiceSupplierStockNo: String?,
    var practiceSupplierStockName: String?,
    var problemPoint: String?,
    var problemPointName: String?,
    var rejectRemark: String?,
    val responsibleUserName: String?,
    var saveOrSubmit: String?,
    val serviceItemEntityList: List<ServiceItem>?,
    var spareEntityList: List<Spare>?,
    var staffContactNoVisitReason: String?,
    var staffContactResult: String?,
    val staffContactResultName: String?,
    val supplierAppointVisitEndtime: String?,
    var supplierAppointVisitPart: String?,
    var supplierAppointVisitPartName: String,
    val supplierContactCustDetail: String?,
    val supplierContactCustTime: String?,
    val supplierContactNoVisitReason: String?,
    val supplierContactResult: String?,
    val supplierContactResultName: String?,
    var custProvince: String?,
    var custCity: String?,
    var custDistrict: String?,
    var custAddress: String?,
    var electricBusinessFlg: String?
)
{
     // Builds the label by reformatting supplierAppointVisitDate through DateUtils.string2string
     // and joining it to supplierAppointVisitPartName with a single space. For example, a part
     // name of "AM" yields the reformatted date followed by " AM".
     fun createDate() :String{
        // The input and output patterns are both yyyy-MM-dd, so the date part keeps that shape.
        // supplierAppointVisitPartName is declared non-null, so it needs no null check before it
        // is joined.
        return DateUtils.string2string(supplierAppointVisitDate,"yyyy-MM-dd","yyyy-MM-dd")+" "+supplierAppointVisitPartName
    }

}

/*
 * Holds one stock-check record as mutable string properties behind a no-argument constructor, so
 * each field can be assigned after the object is created; every field except one starts as an
 * empty string.
 */
package wxzd.com.maincostume.model

class CheckBean {
    /**
     * Only this property accepts null, so reads of it need a null check.
     */
    var adjustStatus: String? = ""
    var createdByName: String = ""
    var createdWhen: String = ""
    var erpCode: String = ""
    var filePath: String = ""
    var id: String = ""
    var isDel: String = ""
    var lastModifiedByName: String = ""
    var lastModifiedWhen: String = ""
    var pileCode: String = ""
    var pileCustCode: String = ""
    var recordStockName: String = ""
    var recordStockNo: String = ""
    var stockCheckDetailId: String = ""
    var stockCheckSettingId: String = ""
    var supplierName: String = ""
    var supplierNo: String = ""
    var uploadStockName: String = ""
    var uploadStockNo: String = ""
}

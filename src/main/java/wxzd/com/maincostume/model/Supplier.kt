package wxzd.com.maincostume.model

/**
 * 供应商和厂家
 */
data class Supplier(
        val supplierId: String?, //供应商ID
        val supplierName:String?, //供应商名称
        val supplierNo: String?, //供应商编号
)

package wxzd.com.maincostume.model

/**
 * Prices and dates are nullable strings; parse before arithmetic. yyyy-MM-dd values compare
 * correctly as text, e.g. "2023-09-30" < "2023-10-01".
 */
data class SupplierPrice(
    val areaNos: String?, // 价格所属区域编号
    val createdByName: String?, // 创建人名称
    val createdWhen: String?, // 创建时间
    val endDate: String?, // 结束日期（yyyy-MM-dd）
    val id: String?, // 主键ID
    val isDel: String?, // 删除标识
    val lastModifiedByName: String?, // 修改人名称
    val lastModifiedWhen: String?, // 修改时间
    val priceName: String?, // 供应商载体备件价格名称
    val priceNo: String?, // 供应商载体备件价格编号
    val priceStatus: String?, // 价格状态
    val priceStatusName: String?, // 价格状态名称
    val remark: String?, // 备注
    val repairPrice: String?, // 维修单价
    val startDate: String?, // 开始日期（yyyy-MM-dd）
    val supplierNo: String?, // 供应商编号
    val upgradePrice: String?, // 升级单价
    val visitPrice: String?, // 巡检单价
    val wholeCountry: String? // 价格是否包含全国
)

package wxzd.com.maincostume.model

/**
 * 立柱调拨信息
 * @param createdByName 创建人名字
 * @param createdWhen 创建时间
 * @param id id
 * @param inDate  入库时间
 * @param inPerson  入库人员
 * @param isDel 是否删除
 * @param lastModifiedByName  最后操作者姓名
 * @param lastModifiedWhen 最后操作日期
 * @param outDate 出厂日期
 * @param outPerson 出厂人员
 * @param outStockName 出库仓库名称
 * @param outStockNo 出库仓库编号
 * @param outSupplierName 生产厂家
 * @param pillarApplyNum 调拨数量
 * @param pillarErp 智造编码
 * @param pillarName 立柱名称
 * @param pillarNum 车间数量
 * @param pillarSignNum 已扫码数量
 * @param signStatus 状态
 * @param signStatusName 状态描述
 * @param transferNo 调拨单号
 */
data class WarehousingPillarAllot(val createdByName: String,
                            val createdWhen: String,
                            val id: String,
                            val inDate: Any,
                            val inPerson: String,
                            val isDel: String,
                            val lastModifiedByName: String,
                            val lastModifiedWhen: String,
                            val outDate: String,
                            val outPerson: String,
                            val outStockName: String,
                            val outStockNo: String,
                            val outSupplierName: String,
                            val pillarApplyNum: String,
                            val pillarErp: String,
                            val pillarName: String,
                            val pillarNum: String,
                            var pillarSignNum: String,
                            val signStatus: String,
                            val signStatusName: String,
                            val transferNo: String
)

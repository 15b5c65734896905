package wxzd.com.maincostume.model

/**
 * 立柱列表数据
 * @param createdByName 创建人名字
 * @param createdWhen 创建时间
 * @param id id
 * @param isDel 是否删除
 * @param lastModifiedByName  最后操作者姓名
 * @param lastModifiedWhen 最后操作日期
 * @param pileCode 生产批次
 * @param pileCustCode 车间二维码编码
 * @param scheduleNo 调度编号
 */
data class WarehousingScanBean(val createdByName: String,
                         val createdWhen: String,
                         val id: String,
                         val isDel: String,
                         val lastModifiedByName: String,
                         val lastModifiedWhen: String,
                         val pileCode: String,
                         val pileCustCode: String,
                         var scheduleNo: String,
                         var leftNum: Int)

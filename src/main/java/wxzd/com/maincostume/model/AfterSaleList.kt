/*
 * Holds one after-sale order record, combining order, customer, address, pause and staff details
 * with nested contact and practice objects. Most fields are nullable strings, while the id, order
 * number, customer fields, step name, creation time, step stage number and both nested objects
 * must always be supplied. The only logic is serviceVisible, which turns the numeric stage in
 * stepMatrix into a yes-or-no flag without touching any other field.
 */
package wxzd.com.maincostume.model

/**
 * 安维后台管理:安维单信息
 */
data class AfterSaleList(
        val id: String,
        //订单号api
        val orderNo: String,
        //客户姓名api
        val custName: String,
        //客户电话api
        val custConnectMobile: String,
        //步骤名称api
        val stepName: String,
        //创建时间api
        val createTime: String,
        //当前订单所处的阶段api
        val stepMatrix: Int,
        //联系人api
        val custConnectName: String,

        val workOrderContactEntity: WorkOrderContact,
        val workOrderPracticeEntity: WorkOrderPractice,
        val area: String?,//大区代码
        val areaAddress: String?,//服务地址
        val areaCity: String?,//城市
        val areaDistrict: String?,//区代码（county
        val areaProvince: String?,//省代码
        val contactName: String?,//联系人
        val contactPhone: String?,//联系电话
        val createdByName: String?,//创建人
        val createdWhen: String?,//创建时间
        val custProvince: String?,//客户省代码
        val custCity: String?,//客户城市
        val custDistrict: String?,//客户区代码（county
        val custAddress: String?,//客户服务地址
        val isDel: String?,//删除标志
        val lastContactDate: String?,//联系客户时间
        val lastContactRemark: String?,//客户联系记录
        val lastModifiedByName: String?,//最后修改人
        val lastModifiedWhen: String?,//最后修改时间
        val leaderUserName: String?,//安维中心名字
        val installFinishDate: String?,
        val leaderUserNo: String?,
        val ownerName: String?,//安维人员姓名
        val pauseCurrentFlg: String?,//当前订单暂停标示字段
        val pauseOrderType: String?,//暂存单类型api
        val pauseOrderTypeName: String?,//暂存单类型名字
        val pauseRemark: String?,//线索暂存单备注
        val pauseTime: String?,//线索暂存时间
        val pauseType: String?,//线索暂存枚举key
        val pauseTypeName: String?,//线索暂存枚举value
        val resumeTime: String?,
        /**
         * 当前订单所处的阶段名字
         */
        val stepMatrixName: String?,
        /**
         * 安维人员名字
         */
        val supplierName: String?,
        /**
         * 安维人员工号
         */
        val supplierNo: String?,
        /**
         * 安维单对应工单的创建者
         */
        val workOrderCreatedName: String?,
        /**
         * 工单创建者工号
         */
        val workOrderCreatedNo: String?,
        /**
         * 工单创建时间
         */
        val workOrderCreatedWhen: String?,
        val responsibleUserName: String?
) {
        /**
         * 步骤3-11时为true
         */
        fun serviceVisible() = when (stepMatrix){
                        // Every stage from 3 through 11 inclusive gives true, the same as testing
                        // 3..11 as a range. For example, stepMatrix 3 or 11 returns true, while 2,
                        // 12, 0 or any negative value falls through to the else branch and returns
                        // false.
                        3,4,5,6,7,8,9,10,11 ->{
                                // The result depends on stepMatrix alone, so stepName,
                                // stepMatrixName and the pause fields never change it.
                                true
                        }else ->false

                }
}

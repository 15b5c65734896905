/*
 * Immutable record of one pile under a transfer, pairing its codes and name with its sign status
 * code and display name.
 */
package wxzd.com.maincostume.model

data class PillarAllocateDetailAllot (
        /** 桩编号  */
        val pileCode: String,
        /** ERP桩编号  */
        val pileErp: String,
        /** 签收状态编码  */
        val signFlg: String,
        /** 桩名称  */
        val pileName: String,
        val transferNo: String,
        /** 签收状态名称  */
        val signStatusName: String
)

/*
 * Immutable record that groups batch, stock, material, schedule and expiry values for one asset
 * commit, together with audit fields and a nested PileEntity value.
 */
package wxzd.com.maincostume.model

/**
 * Data class equality compares all nineteen properties, the nested pileEntity among them, so two
 * records that differ only in audit timestamps are unequal. Besides pileEntity, scheduleNum is the
 * only property that is not a String.
 */
data class AssetCommitBean(
        val batchNo: String,
        val bindNum: String,
        val createdByName: String,
        val createdWhen: String,
        val erpCode: String,
        val expireStatus: String,
        val expireWhen: String,
        val id: String,
        val inStockName: String,
        val inStockNo: String,
        val isDel: String,
        val lastModifiedByName: String,
        val lastModifiedWhen: String,
        val matModelName: String,
        val matName: String,
        val pileEntity: PileEntity,
        val scheduleNo: String,
        val scheduleNum: Int,
        val scheduleStatus: String
)

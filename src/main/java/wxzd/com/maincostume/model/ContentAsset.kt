/*
 * Immutable data class of sixteen String fields and two Number fields, with equality, hashing and
 * copy from the generated data class members.
 */
package wxzd.com.maincostume.model

data class ContentAsset(
        val batchNo: String,
        val bindNum: Number,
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
        val scheduleNo: String,
        val scheduleNum: Number,
        val scheduleStatus: String
)

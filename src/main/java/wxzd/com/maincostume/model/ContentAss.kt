/*
 * Immutable data class of nine non-null String fields, with generated equals, hashCode, toString
 * and copy.
 */
package wxzd.com.maincostume.model

data class ContentAss(
        val createdByName: String,
        val createdWhen: String,
        val id: String,
        val isDel: String,
        val lastModifiedByName: String,
        val lastModifiedWhen: String,
        val pileCode: String,
        val pileCustCode: String,
        val scheduleNo: String
)

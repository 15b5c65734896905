/*
 * Holds one pillar transfer line: ERP code, name, counts, sign status and transfer number, all as
 * non-null strings.
 */
package wxzd.com.maincostume.model

data class PileAllocateDetailAllot(
    val pillarErp: String,
    val pillarName: String,
    val pillarNum: String,
    val pillarSignNum: String,
    val signStatus: String,
    val signStatusName: String,
    val transferNo: String
)

/*
 * Mutable holder for two nullable allocation lists and a transfer number.
 */
package wxzd.com.maincostume.model

class WarehousingDetailAllot {
    var pileList: List<PillarAllocateDetailAllot>? = null
    var pillarList: List<PileAllocateDetailAllot>? = null
    var transferNo: String = ""//出库单号
}

/*
 * Holds a stock delivery's three optional allocation-detail lists, null until set, and its
 * delivery number.
 */
package wxzd.com.maincostume.model

class DeliveryRequest {
    var pileAllocateDetail: List<PileAllocateDetail>? = null
    var pillarAllocateDetail: List<PillarAllocateDetail>? = null
    var spareAllocateDetail: List<SpareAllocateDetail>? = null
    var stockDeliveryNo: String = ""
}

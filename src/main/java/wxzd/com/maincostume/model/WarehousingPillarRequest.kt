/*
 * Wraps a nullable pillar detail list in one mutable request object.
 */
package wxzd.com.maincostume.model

/**
 *立柱入库请求model
 */
class WarehousingPillarRequest {
    /**
     * Defaults to null rather than an empty list until assigned.
     */
    var pillarAllocateDetail: List<WarehousingPillar>? = null
}

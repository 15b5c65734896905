package wxzd.com.maincostume.model

/**
 * 备件扫码入库
 * @param spareAllocateDetail  SpareAllocateDetail
 */
class WarehousingSpareRequest {
    /**
     * Stays null unless assigned, so an unfilled request carries no spare details.
     */
    var spareAllocateDetail: List<SpareAllocateDetail>? = null
}

package wxzd.com.maincostume.model

/**
 *调拨请求model
 * @param transferNo 调拨单号
 * @param pillars 扫码数据
 */
class WarehousingPillarAllotRequest(var transferNo: String,var pillars: List<WarehousingPillarAllot>?=null)

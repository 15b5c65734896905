package wxzd.com.maincostume.views.avtivity.aftersale

/**
 * These keys share the listener's `when` with server codes such as "023", so they must never equal
 * one.
 */
const val REQUEST_PILES = "request.piles"
const val FLASH_TIMES = "flash.times"
const val SERVICE_LAUNCHER = "service.launcher"
const val SPARES_LAUNCHER = "spares.launcher"
const val PROCESSING_SPARES = "processing.spares"
const val EXTRAS_AUDIOS = "extras_audios"
const val ORDER_REMARK_LIST = "order_remark_list"
const val AFTER_SALE_ORDER_ID = "after.sale.order.id"
const val AFTER_SALE_ORDER_NO = "after.sale.order.no"
const val AFTER_SALE_ORDER_STATUS = "after.sale.order.status"

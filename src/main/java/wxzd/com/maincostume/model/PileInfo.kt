/*
 * Holds one pile record as mutable text, pairing each current identifier with a new one: IoT card,
 * IMEI, pile number and ERP code.
 */
package wxzd.com.maincostume.model

/**
 * Every field is a nullable String defaulting to empty, so a no-argument instance holds empty text
 * and null appears only when set.
 */
data class PileInfo(
    var corpNo: String?="",
    var createdByName: String?="",
    var createdWhen: String?="",
    var elecTypeName: String?="",
    var erpNo: String?="",
    var id: String?="",
    var iotCard: String?="",
    var isDel: String?="",
    var lastModifiedByName: String?="",
    var lastModifiedWhen: String?="",
    var newIotCard: String?="",
    var newPileImei: String?="",
    var newPileNo: String?="",
    var orderNo: String?="",
    var pileImei: String?="",
    var pileNo: String?="",
    var pileNum: String?="",
    var pileErp:String?="",
    var newPileErp:String?=""
)

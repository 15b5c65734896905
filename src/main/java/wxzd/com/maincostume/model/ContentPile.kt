package wxzd.com.maincostume.model

/**
 * 盘点详情
 */
data class ContentPile(
    val createdByName: String,
    val createdWhen:  String,
    val id:            String,
    val isDel:         String,
    val lastModifiedByName: String,
    val lastModifiedWhen:   String,
    val pileCode:           String,
    val pileFilePath:       String,
    val pileType:           String,
    val stockCheckNo:       String,
    val stockCheckStatus:   String,
    val stockCheckStatusName: String,
    val stockFlg:           String,
    val pileCustCode: String
    )

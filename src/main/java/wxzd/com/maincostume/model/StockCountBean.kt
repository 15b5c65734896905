package wxzd.com.maincostume.model

/**
 * Immutable counts; each checked count pairs with a stock total.
 */
class StockCountBean(
    val pileCheckNum: Int, //已盘点堆积数
    val pillarCheckNum: Int, //已盘点支撑数
    val stcokPillarNum: Int,//支撑数量
    val stockPileNum: Int, //堆积数量
)

/*
 * Mutable holder for check counts and pile details; nullable strings default to empty, counts to
 * zero.
 */
package wxzd.com.maincostume.model

class InventoryBean {
    var leftCheckNum: Int = 0

    var checkNum: Int = 0

    var id: String? = ""
    var pileCustCode: String? = ""

    var hasCheckNum: Int = 0

    var pileCode: String? = ""

    var status: String? = ""


    var pillarName: String = ""
    var count: Int = 0

    var checkPosition:Int = 0


}

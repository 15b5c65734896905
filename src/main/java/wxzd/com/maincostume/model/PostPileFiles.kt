/*
 * Groups attachment files with the transfer number and pile code they belong to.
 */
package wxzd.com.maincostume.model

data class PostPileFiles(var attaches: List<AllotPileFiles>? = null,
                    var transferNo: String = "",
                    var pileCode: String = ""
)

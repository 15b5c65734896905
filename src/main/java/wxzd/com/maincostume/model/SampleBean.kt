package wxzd.com.maincostume.model

/**
 * A sample picture (drawable id) with its hint.
 */
data class SampleBean(
    val id: Int,
    val tips: String
)

package wxzd.com.maincostume.model

/**
 * @param typeName 图片类型名称，比如：装车前。
 *
 * @param imageType 图片类型，比如：1
 *
 * @param showStar 图片是否必须拍照，true：必须，false:不必须
 *
 * @param images 选择的图片或者拍摄的照片
 *
 * @param hasChoose 当前图片显示的数字
 * */
data class ChooseImages (
    val typeName :String,
    val imageType :String,
    val showStar : Boolean = false,
    val images : MutableList<Image> = mutableListOf(),
    val hasChoose : Int = images.size)

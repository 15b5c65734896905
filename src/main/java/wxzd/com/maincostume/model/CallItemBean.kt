package wxzd.com.maincostume.model

data class CallItemBean(
    val content: List<ContentDTO>?
) {
    /**
     * A contact record; the list is posted back whole, with contactTime set.
     */
    data class ContentDTO(
        val orderNo: String?,
        val stepMatrixEdit: String?,
        val nextContactTime: String?,
        var contactTime: String?,
        val remark: String?
    )
}

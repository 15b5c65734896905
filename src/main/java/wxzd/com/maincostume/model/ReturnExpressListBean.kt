/*
 * Holds a list of ReturnExpressItemBean entries as its only field.
 */
package wxzd.com.maincostume.model

data class ReturnExpressListBean(
    val list: List<ReturnExpressItemBean>
)

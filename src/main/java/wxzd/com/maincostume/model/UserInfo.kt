/*
 * User account, supplier and role fields, each a nullable String, kept as one value.
 */
package wxzd.com.maincostume.model

data class UserInfo(
    val userId: String?,
    val userNo: String?,
    val userName: String?,
    val userAcc: String?,
    val supplierNo: String?,
    val roleId: String?,
    val sysType: String?
)

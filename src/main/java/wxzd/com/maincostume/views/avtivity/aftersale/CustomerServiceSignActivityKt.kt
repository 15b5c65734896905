/*
 * Decides whether a fault-remark view is shown from a slash-separated fault code. isShowRemark
 * splits the code and hasFaultRemark checks the parts against fixed two-part and three-part
 * combinations. hasFaultRemarkOf exposes the same check as a plain function.
 */
@file:JvmName("CustomerServiceSignActivityKt")

package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View

/**
 * 是否要显示故障备注
 */
fun List<String>.hasFaultRemark(): Boolean {
    if (isEmpty()) {
        return false
    }
    return if (this.count() == 2) {
        //单选时判断
        return (this[0] == "01" && this[1] == "04")
                || (this[0] == "02" && this[1] == "13")
                || (this[0] == "03" && this[1] == "09")
    } else {
        //三选时判断
        (this.count() == 3
                && ((this[0] == "03" && this[1] == "03")
                || (this[0] == "03" && this[1] == "02" && this[2] == "04")
                || (this[0] == "03" && this[1] == "01" && this[2] == "03")))
    }
}

@JvmName("hasFaultRemarkOf")
fun hasFaultRemark(codes: List<String>) = codes.hasFaultRemark()

fun isShowRemark(view: View, code: String?) {
    val codeSplit = code?.split("/")
    // A null code leaves visibility unchanged. "03/02/04" splits into three parts and shows the
    // view, while "01/05" hides it.
    if (!codeSplit.isNullOrEmpty()) {
        view.visibility = if (codeSplit.hasFaultRemark()) View.VISIBLE else View.GONE
    }
}

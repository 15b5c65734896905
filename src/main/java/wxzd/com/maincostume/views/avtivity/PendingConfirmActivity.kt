/*
 * Shows a pending order for confirmation and lets the work order leader sign for it or refuse it,
 * building on PendingActivity, which provides the list, buttons and loading dialog. detail()
 * stores the loaded order, fills the list and, for authority "01", shows the sign and refuse
 * buttons only when the current user leads the order. actionStart() handles taps on list rows.
 * sign() posts the decision to supplierSign and, on success, either closes the screen or moves on
 * to the after-sale screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button

import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.utils.ToastUtils
import com.lxj.xpopup.XPopup

import java.util.Collections

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.widget.RejectSignDialog

class PendingConfirmActivity : PendingActivity() {

    /**
     * Stays null until detail() delivers the order, so actionStart() reads null order
     * fields before then.
     */
    private var pending: Pending? = null

    override fun initView() {
        super.initView()
        // Authority "02" gets its buttons straight away. Authority "01" gets them in detail(),
        // because the leader check needs the loaded order.
        if (userAuthority == "02") {
            val buttons: MutableMap<Int, String> = mutableMapOf()
            buttons[0] = getString(R.string.more)
            buttons[2] = getString(R.string.refuse_sign)
            buttons[3] = getString(R.string.sign_for)
            setButtonVisibility(buttons)
        }
        // The callback receives the clicked view's id and matches it against the refuse and sign
        // buttons.
        setButtonField {
            when (it) {
                findViewById<Button>(R.id.btnRefuse).id -> {
                    // The reason entered in the dialog is sent as returnReason with signType "01".
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(false)
                        .asCustom(RejectSignDialog(this, arrayListOf(), arrayListOf()) { reason, _ ->
                            sign("01", reason)
                        })
                        .show()
                }
                findViewById<Button>(R.id.btnSign).id -> {
                    sign("02")
                }
            }
        }
    }

    override fun detail(detail: Pending) {
        dismissLoadingDialog()
        pending = detail
        initAppBar(detail.stepName)
        // The list is rebuilt from the fresh order on every detail() call, using the status this
        // screen was opened with.
        dataSource = detail.createConfirmData(orderStatus)
        pendingAdapter.notifyAll(dataSource)
        if (userAuthority == "01") {
            val id = SPUtils.getInstance().getString("USER_NO")
            // Only the work order leader may sign for or refuse the order
            if (detail.workOrderPracticeEntity?.leaderUserNo == id) {
                val buttons: MutableMap<Int, String> = mutableMapOf()
                buttons[2] = getString(R.string.refuse_sign)
                buttons[3] = getString(R.string.sign_for)
                setButtonVisibility(buttons)
            }
        }
    }

    override fun actionStart(detail: AfterSaleDetail) {
        when (detail.key) {
            "添加联系记录" -> {
                val bundle = Bundle()
                bundle.putString("order.no", pending?.orderNo)
                bundle.putString("order.status", pending?.stepMatrix)
                startActivity(ContactRecordersActivity::class.java, bundle)
                // After the contact record screen is launched, the row is marked as added. The
                // method returns early if the row is missing or already marked, so no needless
                // refresh happens.
                val after = dataSource.firstOrNull { it.key == "添加联系记录" }
                if (after == null || after.value == "已添加") {
                    return
                }
                val exchange = after.copy(value = "已添加")
                Collections.replaceAll(dataSource, after, exchange)
                // Refreshes the last position with a payload, so only that row rebinds instead of
                // the whole list.
                pendingAdapter.notifyItemChanged(dataSource.size - 1, "payload")
            }
            "备件类型" -> {
                val intent = Intent(this, EditSpareActivity::class.java)
                intent.putExtra("pile.no", pending?.pileErp)
                // The !! throws if the row is tapped before detail() has stored an order or when
                // the order has no spare list. The cast also needs the list to be an ArrayList.
                intent.putParcelableArrayListExtra("spares", pending?.spareEntityList!! as ArrayList<Spare>)
                startActivity(intent)
            }
        }

    }

    /**
     * Callers pass "01" to refuse, with the dialog reason, and "02" to sign, with no remark.
     */
    fun sign(signType: String, remark: String? = null) {
        val event = HttpBody()
        // Falls back to the orderNo field when detail() has not yet delivered the order.
        event.addParams("orderNo", pending?.orderNo ?: orderNo)
        event.addParams("signType", signType)
        event.addParams("returnReason", remark)

        showLoadingDialog()
        NetRequest.request(
            MyApplication.getAppComponent()
                .getRetrofit()
                .create(RetrofitService::class.java)
                .supplierSign(event.build()), object : CallBackListener<Pending> {
            override fun onSuccess(data: Response<Pending>) {
                dismissLoadingDialog()
                // A refusal just closes the screen. Signing opens PendingAfterSaleActivity with
                // status 8 after a 500 ms delay, then closes this screen.
                if (signType == "01") {
                    finish()
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        val bundle = Bundle()
                        bundle.putString("order.id", orderId)
                        bundle.putString("order.no", orderNo)
                        bundle.putInt("order.status", 8)
                        startActivity(PendingAfterSaleActivity::class.java, bundle)
                        finish()
                    }, 500)
                }
            }

            // On failure the screen stays open with its buttons, so the user can try again.
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showToast(this@PendingConfirmActivity, errorMsg)
            }
        })
    }
}

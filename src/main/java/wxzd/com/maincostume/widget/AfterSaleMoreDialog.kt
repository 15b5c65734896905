/*
 * Shows a bottom sheet of after-sale actions for one order: return or archive, pause, cancel or
 * reassign, and a solve-time request. onCreate fills the three action rows from items, hides views
 * by step and userAuthority, and wires the clicks. Most clicks dismiss this sheet first, then
 * either open a follow-up popup whose options come from Config.findConfigByCode or the server, or
 * send a request directly. Each request goes through Retrofit and NetRequest; on failure a toast
 * shows the error, and a successful follow-up submission calls onConfirm so the host can react. At
 * step 2 the return and cancel rows switch to archiving and reassigning.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import android.view.View
import android.widget.Toast

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

import kotlinx.android.synthetic.main.dialog_more_sale_after.view.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.model.OrderOperation
import wxzd.com.maincostume.model.ReassignReceiver
import wxzd.com.maincostume.utils.HttpBody

/**
 * items must hold at least three entries, because setupItems reads indexes 0, 1 and 2 without a
 * check, and any further entries are ignored.
 */
class AfterSaleMoreDialog(
    c: Context,
    private val step: Int,
    val orderNo: String?,
    val userAuthority: String?,
    private val items: List<OrderOperation>,
    val onConfirm: () -> Unit
) : BottomPopupView(c) {
    /**
     * Copies icon and name from items in fixed order: index 0 to the return row, 1 to the pause
     * row, 2 to the cancel row.
     */
    private fun setupItems() {
        imgReturn.setImageResource(items[0].itemIcon)
        tvReturn.setText(items[0].itemName)
        imgPause.setImageResource(items[1].itemIcon)
        tvPause.setText(items[1].itemName)
        imgCancel.setImageResource(items[2].itemIcon)
        tvCancel.setText(items[2].itemName)
    }

    override fun getImplLayoutId() = R.layout.dialog_more_sale_after

    override fun onCreate() {
        super.onCreate()
        setupItems()
        // Step 7 hides only tvOrderBack, and step 10 hides the pause and cancel labels and the
        // solve-time view; every other step leaves them visible.
        if (step == 7) {
            tvOrderBack.visibility = View.GONE
        } else if (step == 10) {
            tvOrderPause.visibility = View.GONE
            tvOrderCancel.visibility = View.GONE
            solveTime.visibility=View.GONE
        }
        // Authority "01" hides all three action rows, leaving solve-time and close; null or any
        // other value shows them.
        var isKeFu = userAuthority == "01"
        orderReturn.visibility = if (isKeFu) View.GONE else View.VISIBLE
        orderPause.visibility = if (isKeFu) View.GONE else View.VISIBLE
        orderCancel.visibility = if (isKeFu) View.GONE else View.VISIBLE
        // The sheet is dismissed before the follow-up popup opens; that popup is built from
        // context in onShow, not attached to this sheet.
        orderReturn.setOnClickListener {
            dismiss()
            // At step 2 this row archives the order instead of opening the return flow.
            if (step == 2) {
                archiving()
            } else {
                orderReturn()
            }
        }
        orderPause.setOnClickListener {
            dismiss()
            // Config code "103" yields the pause-type options, passed as the single option group;
            // its label is also the key used to read the chosen option back from result.
            Config.findConfigByCode("103") { o ->
                val dialog = PauseOrderDialog(
                    context,
                    mutableListOf(o),
                    mutableListOf("暂停类型")
                ) { reason, result ->
                    val data = HttpBody()
                        .addParams("orderNo", orderNo)
                        .addParams("orderPauseRemark", reason)
                        .addParams("pauseType", result["暂停类型"]?.configVal)
                        .build()
                    // The Retrofit service is created anew on each submission; nothing is cached
                    // on the dialog.
                    val request = MyApplication.getAppComponent().getRetrofit()
                        .create(RetrofitService::class.java).pauseOrder(data)
                    NetRequest.request(request, object : CallBackListener<Any> {
                        override fun onError(errorMsg: String?) {
                            Toast.makeText(context, errorMsg ?: "", Toast.LENGTH_SHORT).show()
                        }

                        // Only onConfirm runs on success, and this sheet is already dismissed by
                        // then.
                        override fun onSuccess(data: Response<Any>) {
                            onConfirm()
                        }
                    })
                }
                onShow(dialog)
            }
        }
        orderCancel.setOnClickListener {
            dismiss()
            // At step 2 this row reassigns the order instead of cancelling it.
            if (step == 2) {
                reassign()
            } else {
                orderCancel()
            }

        }
        // Unlike the other rows, this one keeps the sheet open and only dismisses it after a
        // successful request.
        solveTime.setOnClickListener {
            solveTime()
        }
        imgClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Offers only the steps before the current one as return targets. With step 5 and stepName
     * keys 3 and 6, only key 3 is kept, as Options(configName = its name, configVal = "3").
     * orderMap is keyed by name, so two steps with the same name collapse into the later one.
     */
    private fun orderReturn() {
        val orderMap = mutableMapOf<String, Options>()
        Config.stepName.filterKeys {
            it < step
        }.forEach {
            orderMap[it.value] = Options(configName = it.value, configVal = it.key.toString())
        }
        // Code "302" supplies return reasons. The group list and the label list line up by index:
        // step choices first, reasons second.
        Config.findConfigByCode("302") { o ->
            val dialog =
                ReturnOrderDialog(context, mutableListOf(orderMap, o), mutableListOf("选择回退流程", "选择回退原因")) { reason, result ->
                    val data = HttpBody()
                        .addParams("orderNo", orderNo)
                        .addParams("remark", reason)
                        .addParams("stepMatrix", step)
                        .addParams("returnReason", result["选择回退原因"]?.configVal)
                        .addParams("stepReturnSeq", result["选择回退流程"]?.configVal)
                        .build()
                    // stepMatrix sends the current step and stepReturnSeq the chosen earlier
                    // step's key as text. A group with no selection sends null.
                    val request = MyApplication.getAppComponent().getRetrofit()
                        .create(RetrofitService::class.java).returnOrder(data)
                    NetRequest.request(request, object : CallBackListener<Any> {
                        override fun onError(errorMsg: String?) {
                            Toast.makeText(context, errorMsg ?: "", Toast.LENGTH_SHORT).show()
                        }

                        override fun onSuccess(data: Response<Any>) {
                            onConfirm()
                        }
                    })
                }
            onShow(dialog)
        }
    }

    private fun orderCancel() {
        // Code "104" supplies the cancel reasons, offered as one group under the same label that
        // is read back from result.
        Config.findConfigByCode("104") { o ->
            val dialog =
                CancelOrderDialog(context, mutableListOf(o), mutableListOf("订单取消原因")) { reason, result ->
                    val data = HttpBody()
                        .addParams("orderNo", orderNo)
                        .addParams("cancelRemark", reason)
                        .addParams("cancelType", result["订单取消原因"]?.configVal)
                        .build()
                    val request = MyApplication.getAppComponent().getRetrofit()
                        .create(RetrofitService::class.java).cancelOrder(data)
                    NetRequest.request(request, object : CallBackListener<Any> {
                        override fun onError(errorMsg: String?) {
                            Toast.makeText(context, errorMsg ?: "", Toast.LENGTH_SHORT).show()
                        }

                        override fun onSuccess(data: Response<Any>) {
                            onConfirm()
                        }
                    })

                }
            onShow(dialog)
        }
    }

    private fun archiving() {
        // The archiving dialog's second callback argument is ignored; only the remark goes with
        // the order number.
        val dialog = ArchivingDialog(context) { remark, _ ->
            val data = HttpBody()
                .addParams("orderNo", orderNo)
                .addParams("orderArchiveRemark", remark)
                .build()
            val request =
                MyApplication.getAppComponent().getRetrofit()
                    .create(RetrofitService::class.java).archivingOrder(data)
            NetRequest.request(request, object : CallBackListener<Any> {
                override fun onError(errorMsg: String?) {
                    Toast.makeText(context, errorMsg ?: "", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: Response<Any>) {
                    onConfirm()
                }
            })
        }
        onShow(dialog)
    }

    private fun reassign() {
        // Loads the candidate receivers first, with fixed department and system type values, so
        // the reassign popup opens only after this response arrives.
        val data = HttpBody()
            .addParams("deptNo", "DEPT004")
            .addParams("sysType", "02")
            .build()
        val request = MyApplication.getAppComponent().getRetrofit()
            .create(RetrofitService::class.java).reassignReceiver(data)
        NetRequest.request(request, object : CallBackListener<MutableList<ReassignReceiver>> {
            override fun onError(errorMsg: String?) {
                Toast.makeText(context, errorMsg ?: "", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Response<MutableList<ReassignReceiver>>) {
                val results = data.results
                // An empty list opens no popup and shows the "no one to reassign to" toast
                // instead.
                if (results.isNotEmpty()) {
                    val origin =
                        results.map {
                            Options(
                                configName = it.userName,
                                configVal = it.userNo
                            )
                        }
                    // associateBy keys the options by userName, so receivers sharing a name
                    // collapse to the last one and only its userNo can be chosen.
                    val dialog =
                        ReassignDialog(
                            context,
                            orderNo,
                            mutableListOf(origin.associateBy { e -> e.configName }),
                            mutableListOf("售后人员")
                        ) { reason, result ->
                            val body = HttpBody()
                                .addParams("orderNo", orderNo)
                                .addParams("baseRemark", reason)
                                .addParams("responsibleUserNo", result["售后人员"]?.configVal)
                                .build()
                            // responsibleUserNo is the chosen receiver's userNo, read back under
                            // the same label used to build the option group.
                            val request = MyApplication.getAppComponent().getRetrofit()
                                .create(RetrofitService::class.java)
                                .reassignOrder(body)
                            NetRequest.request(request, object : CallBackListener<Any> {
                                override fun onError(errorMsg: String?) {
                                    Toast.makeText(context, errorMsg ?: "", Toast.LENGTH_SHORT).show()
                                }

                                override fun onSuccess(data: Response<Any>) {
                                    onConfirm()
                                }
                            })
                        }
                    onShow(dialog)
                } else {
                    Toast.makeText(context, "暂无可转派人员", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Each follow-up popup is built fresh, destroyed on dismiss and opens without the soft
     * keyboard.
     */
    private fun onShow(view: BasePopupView) {
        XPopup.Builder(context)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .autoOpenSoftInput(false)
            .asCustom(view)
            .show()
    }
    private fun solveTime(){
        // The single orderNo is sent under the plural key workOrderNos.
        val body = HttpBody()
            .addParams("workOrderNos",orderNo)
            .build()
        val request = MyApplication.getAppComponent().getRetrofit().create(
            RetrofitService::class.java
        ).solveTime(body)
        NetRequest.request(request,object :CallBackListener<Any>{
            override fun onError(errorMsg: String?) {
                Toast.makeText(context,errorMsg ?: "",Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Response<Any>) {
                // Shows the server's massage text, or a default success message when it is null.
                Toast.makeText(context,data.massage?:"操作成功",Toast.LENGTH_SHORT).show()
                dismiss()
            }
        })
    }
}

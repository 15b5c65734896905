/*
 * Runs the dispatch step for a pending work order. detail() stores the loaded Pending, rebuilds
 * the form rows and then fetches the supplier's workers, which fill the option lists for the
 * leader and worker rows. Choosing a leader or workers writes into the shared pending object and
 * swaps the matching dataSource row for an edited copy, followed by an adapter notification. A
 * person already picked as a worker cannot become leader. submit() needs a leader number, copies
 * contact fields into pending, posts it, and on success opens the confirmation screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.Toast

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.utils.ToastUtils
import com.lxj.xpopup.XPopup

import java.util.Collections

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.model.PersonItem
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.widget.SelectWorkersDialog

/**
 *<p>
 *   施工人员派工
 */
class PendingDispatchActivity : PendingActivity() {

    /**
     * Leader's display name, set only after the worker conflict check passes and handed to
     * SelectWorkersDialog.
     */
    private var selectLeader: String? = null

    /**
     * Stays null until detail() runs, so the ?. calls elsewhere do nothing before the order loads.
     */
    private var pending: Pending? = null

    /**
     * Last confirmed dialog selection, used to pre-check options on reopen and to block picking a
     * worker as leader.
     */
    private var selectWorkers: List<PersonItem>? = null

    /**
     * Comma-joined userNo values of the selected workers, rebuilt on every dialog confirm.
     */
    private val workerIds = StringBuilder()


    /**
     * Authority "01" shows only button 3 and "02" also shows button 0; any other value leaves the
     * buttons as the parent set them.
     */
    override fun initView() {
        super.initView()
        if (userAuthority == "01") {
            setButtonVisibility(mapOf(3 to getString(R.string.save_and_next)))
        } else if (userAuthority == "02") {
            setButtonVisibility(mapOf(0 to getString(R.string.more), 3 to getString(R.string.save_and_next)))
        }
        // Only a click on btnSign leads to submit; other ids are ignored.
        setButtonField { id ->
            if (id == findViewById<Button>(R.id.btnSign).id) {
                submit()
            }
        }
    }


    /**
     * Keys other than the leader and worker rows fall through with no action.
     */
    override fun showOptions(detail: AfterSaleDetail, position: Int) {
        when (detail.key) {
            "施工负责人" -> {
                super.showOptions(detail, position)
            }
            "施工人员" -> {
                val options = detail.options
                if (options != null) {
                    val personItems = options.values
                    // Re-checks previous picks by userNo so the dialog reopens with them ticked; a
                    // previous pick missing from the options is skipped.
                    selectWorkers?.forEach {
                        val personItem = personItems.filterIsInstance<PersonItem>().firstOrNull { p -> p.userNo == it.userNo }
                        if (personItem != null) {
                            personItem.isChecked = true
                        }
                    }

                    // Height is capped at two thirds of the screen, e.g. 1920 px gives 1920 / 3 *
                    // 2 = 1280, and the dialog closes only through its own controls.
                    XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                            .asCustom(SelectWorkersDialog(this, selectLeader, personItems.filterIsInstance<PersonItem>()) { selecteds ->
                                if (selecteds.isNullOrEmpty()) {
                                    // An empty selection resets the row text to the placeholder.
                                    val copyItem = detail.copy(value = "请选择")
                                    // The row is replaced by an edited copy and its index is
                                    // looked up again, so the adapter refreshes the new item's
                                    // position.
                                    Collections.replaceAll(dataSource, detail, copyItem)
                                    pendingAdapter.notifyItemChanged(dataSource.indexOf(copyItem))
                                } else {
                                    val builder = StringBuilder()
                                    // Names A, B and C become "A,B,C", with no comma after the
                                    // last name.
                                    selecteds.forEachIndexed { index, personItem ->
                                        builder.append(personItem.userName)
                                        if (index < selecteds.size - 1) {
                                            builder.append(",")
                                        }
                                    }
                                    val copyItem = detail.copy(value = builder.toString())
                                    Collections.replaceAll(dataSource, detail, copyItem)
                                    pendingAdapter.notifyItemChanged(dataSource.indexOf(copyItem), "payload")
                                }
                                // Also runs for an empty selection, so ids clear and
                                // coordinationUserNos becomes an empty string.
                                this.selectWorkers = selecteds
                                this.workerIds.clear()
                                selecteds.forEachIndexed { index, personItem ->
                                    workerIds.append(personItem.userNo)
                                    if (index < selecteds.size - 1) {
                                        workerIds.append(",")
                                    }
                                }
                                this.pending?.coordinationUserNos = workerIds.toString()
                            }).show()
                }
            }
        }
    }

    /**
     * Only leader changes are handled; for other keys the parent notifyRelative is not called.
     */
    override fun notifyRelative(select: String, newVal: AfterSaleDetail, oldVal: AfterSaleDetail?) {
        if (newVal.key == "施工负责人") {
            // The conflict is matched by userName, the same key the option maps use.
            val personItem = selectWorkers?.firstOrNull { it.userName == select }
            if (personItem != null) {
                Toast.makeText(this, "$select" + "已是施工人员，请换其他人员", Toast.LENGTH_SHORT).show()
            } else {
                notifySelectLeader(select, newVal, oldVal)
            }
        }
    }

    private fun notifySelectLeader(select: String, newVal: AfterSaleDetail, oldVal: AfterSaleDetail?) {
        // Options are keyed by userName; if no PersonItem is found, pending keeps its old leader
        // fields while selectLeader still changes.
        val personItem = oldVal?.options?.get(select) as? PersonItem
        if (personItem != null) {
            pending?.leaderUserName = personItem.userName
            pending?.leaderUserNo = personItem.userNo
        }
        this@PendingDispatchActivity.selectLeader = select
        super.notifyRelative(select, newVal, oldVal)
    }


    override fun actionStart(detail: AfterSaleDetail) {
        when (detail.key) {
            "添加联系记录" -> {
                val bundle = Bundle()
                // The contact screen gets the order number and the current stepMatrix as its
                // status.
                bundle.putString("order.no", pending?.orderNo)
                bundle.putString("order.status", pending?.stepMatrix)
                startActivity(ContactRecordersActivity::class.java, bundle)

                // After the launch the row is marked as added once; later taps leave it as it is.
                val add = dataSource.firstOrNull { it.key == "添加联系记录" } ?: return
                if (add.value == "已添加") {
                    return
                }
                val copyItem = add.copy(value = "已添加")
                Collections.replaceAll(dataSource, add, copyItem)
                pendingAdapter.notifyItemChanged(dataSource.size - 1, "payload")
            }
            "备件类型" -> {
                val intent = Intent(this, EditSpareActivity::class.java)
                intent.putExtra("pile.no", pending?.pileErp)
                intent.putParcelableArrayListExtra("spares", pending?.spareEntityList as ArrayList<Spare>)
                startActivity(intent)
            }
        }
    }

    /**
     * Called when the order loads. It replaces the whole row list, then loads workers only when a
     * supplier number is present.
     */
    override fun detail(detail: Pending) {
        dismissLoadingDialog()
        this.pending = detail
        initAppBar(detail.stepName)
        dataSource = detail.createDispatchData(orderStatus)
        pendingAdapter.notifyAll(dataSource)
        val supplierNo = detail.supplierNo
        if (supplierNo != null) {
            // The worker list arrives in a callback, so the option rows are filled after the form
            // is already shown.
            Config.getWorkers(detail.orderNo, supplierNo, detail.workOrderContactEntity?.supplierAppointVisitDate) {

                // Leader options take only workers with auditType "03", while worker options take
                // everyone; associateBy keeps the last entry when names repeat.
                val map = it?.filter { user-> user.auditType == "03" }?.associateBy { filer-> filer.userName }
                replace("施工负责人", map)

                val map1 = it?.associateBy { filter -> filter.userName }
                replace("施工人员", map1)
            }

        }
    }

    /**
     * Swaps the row with the given key for a copy carrying the new options; a null worker list
     * yields null options.
     */
    private fun replace(key: String, optionsMap: Map<String, Any>?) {
        val detail = this.dataSource.firstOrNull { it.key == key }
        val replace = detail?.copy(options = optionsMap)
        Collections.replaceAll(this.dataSource as List<AfterSaleDetail?>, detail, replace)
        this.pendingAdapter.notifyItemChanged(this.dataSource.indexOf(replace), "payload")
    }

    private fun submit() {
        val leaderUserNo = pending?.leaderUserNo
        // Null or empty leader number stops submission with a prompt, before pending is changed at
        // all.
        if (leaderUserNo.isNullOrEmpty()) {
            ToastUtils.showToast(this, "请选择施工负责人")
            return
        }
        pending?.apply {
            // The entity id and the fixed step values "02" and "7" are written onto pending before
            // it is sent as the request body.
            id = workOrderPracticeEntity?.id
            saveOrSubmit = "02"
            stepMatrix = "7"
            // Dispatch time is formatted as yyyy-MM-dd HH:mm:ss and the dispatcher comes from the
            // stored "phone" preference.
            sendworkTime = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            sendworkUserName = SPUtils.getInstance().getString("phone")
            staffContactCustTime = workOrderContactEntity?.staffContactCustTime
            staffContactCustDetail = workOrderContactEntity?.staffContactCustDetail
            pickingListNo = workOrderContactEntity?.pickingListNo
            // Reason and handle type are copied only when non-empty, so existing values on pending
            // are otherwise kept.
            if (!workOrderContactEntity?.staffContactNoVisitReason.isNullOrEmpty()) {
                staffContactNoVisitReason = workOrderContactEntity?.staffContactNoVisitReason
            }
            if (!workOrderContactEntity?.faultHandleType.isNullOrEmpty()) {
                faultHandleType = workOrderContactEntity?.faultHandleType
            }
            // The loading dialog is dismissed in both the error and success callbacks.
            showLoadingDialog()
            val call = MyApplication.appComponent
                    .retrofit
                    .create(RetrofitService::class.java)
                    .saleing(this)
            NetRequest.request(call, object : CallBackListener<Pending> {
                        override fun onError(errorMsg: String) {
                            dismissLoadingDialog()
                            ToastUtils.showToast(this@PendingDispatchActivity, errorMsg)
                        }

                        override fun onSuccess(data: Response<Pending>) {
                            dismissLoadingDialog()
                            // After a 500 ms delay the confirm screen opens with status 7, and
                            // this screen finishes so Back does not return to it.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val bundle = Bundle()
                                bundle.putString("order.id", this@PendingDispatchActivity.orderId)
                                bundle.putString("order.no", this@PendingDispatchActivity.orderNo)
                                bundle.putInt("order.status", 7)
                                startActivity(PendingConfirmActivity::class.java, bundle)
                                finish()
                            }, 500)
                        }
                    })
        }
    }

}

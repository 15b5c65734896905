/*
 * Lets a user sign off a pending order: pick a receiving warehouse, optionally edit spare parts,
 * then submit. detail() stores the loaded Pending and builds the rows. getRepoByNo then fills the
 * "收货仓库" row with warehouse options. notifyRelative copies the chosen warehouse onto the Pending,
 * onActivityResult swaps in edited spares, and submit posts the Pending. All of these read or
 * write the shared pending field, and the sign button only calls submit once a warehouse number
 * has been set.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.widget.Button
import android.widget.Toast
import com.luck.picture.lib.utils.ToastUtils
import java.util.Collections
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.model.SupplierRepository

class PendingSignActivity : PendingActivity() {

    /**
     * Null until detail() runs, so all uses are null-safe and actions taken before loading do
     * nothing.
     */
    private var pending: Pending? = null

    override fun initView() {
        super.initView()
        setButtonField { clicked ->
            when (clicked) {
                findViewById<Button>(R.id.btnSign).id -> {
                    // Only notifyRelative sets this number, so signing waits for a warehouse
                    // choice; a null pending also lands here and shows the toast.
                    if (pending?.practiceSupplierStockNo.isNullOrEmpty()) {
                        Toast.makeText(this, "请选择收货仓库", Toast.LENGTH_SHORT).show()
                    } else {
                        submit()
                    }
                }
            }
        }

        // Authority "01" shows only the sign button in slot 3, and "02" also shows "更多" in slot 0;
        // any other value leaves the buttons as the parent set them.
        when (userAuthority) {
            "01" -> setButtonVisibility(mapOf(3 to "签收"))
            "02" -> setButtonVisibility(mapOf(0 to "更多", 3 to "签收"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            120 -> {
                // A result without "spares" (the editor left with back) keeps the current list.
                val spares: java.util.ArrayList<Spare> = data?.getParcelableArrayListExtra("spares") ?: return
                // spareEntityList has no public setter, so it is written via reflection
                val field = Pending::class.java.getDeclaredField("spareEntityList").apply {
                    isAccessible = true
                }
                // Replaces the pending's spare list with the edited list.
                field.set(pending, spares)
            }
        }
    }

    /**
     * Sends the pile number and current spares to EditSpareActivity with request code 120, which
     * onActivityResult matches; it does nothing if pending or its spare list is null.
     */
    override fun actionStart(detail: AfterSaleDetail) {
        pending?.spareEntityList?.let {
            val intent = Intent(this, EditSpareActivity::class.java)
            intent.putExtra("pile.no", pending?.pileErp)
            intent.putParcelableArrayListExtra("spares", it as java.util.ArrayList<Spare>)
            startActivityForResult(intent, 120)
        }
    }


    override fun notifyRelative(select: String, newVal: AfterSaleDetail, oldVal: AfterSaleDetail?) {
        super.notifyRelative(select, newVal, oldVal)
        // Only the warehouse row is handled: the selected name is a key into the options map from
        // getRepoByNo, so the name is stored and its repository number looked up.
        when (newVal.key) {
            "收货仓库" -> {
                pending?.practiceSupplierStockName = select
                pending?.practiceSupplierStockNo =
                    (newVal.options?.get(select) as SupplierRepository).supplierRepertoryNo
            }
        }
    }

    override fun detail(detail: Pending) {
        dismissLoadingDialog()
        pending = detail
        initAppBar(detail.stepName)
        dataSource = detail.createServiceSignData(orderStatus)
        pendingAdapter.notifyAll(dataSource)
        // Options are fetched only for a non-empty supplier number; otherwise the warehouse row
        // stays without options and signing cannot pass the warehouse check.
        detail.supplierNo?.takeIf { it.isNotEmpty() }?.let {
            getRepoByNo(it)
        }
    }

    private fun getRepoByNo(no: String) {
        val observable =
            MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                .getRepository(0, 100000, no)
        NetRequest.request(observable, object :
            CallBackListener<BaseData<SupplierRepository>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showToast(this@PendingSignActivity, errorMsg)
            }

            override fun onSuccess(data: Response<BaseData<SupplierRepository>>) {
                dismissLoadingDialog()
                dataSource.find { it.key == "收货仓库" }?.let { old ->
                    val new =
                        old.copy(options = data.results.content.associateBy { it.repertoryName })
                    // The row is swapped in place by equality, then indexOf finds its position so
                    // only that row is redrawn as a partial "payload" update.
                    Collections.replaceAll(this@PendingSignActivity.dataSource, old, new)
                    this@PendingSignActivity.pendingAdapter.notifyItemChanged(
                        this@PendingSignActivity.dataSource.indexOf(
                            new
                        ), "payload"
                    )
                }
            }
        })
    }

    private fun submit() {

        showLoadingDialog()
        pending?.apply {
            // Contact details from workOrderContactEntity are copied onto the Pending before
            // posting. The two optional fields below are overwritten only when non-empty, so
            // existing values survive.
            id = workOrderContactEntity?.id
            staffContactCustTime = workOrderContactEntity?.staffContactCustTime
            staffContactCustDetail = workOrderContactEntity?.staffContactCustDetail
            pickingListNo = workOrderContactEntity?.pickingListNo
            if (!workOrderContactEntity?.staffContactNoVisitReason.isNullOrEmpty()) {
                staffContactNoVisitReason = workOrderContactEntity?.staffContactNoVisitReason
            }
            if (!workOrderContactEntity?.faultHandleType.isNullOrEmpty()) {
                faultHandleType = workOrderContactEntity?.faultHandleType
            }
            val observable =
                MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                    .supplierReceive(this)
            NetRequest.request(observable, object :
                CallBackListener<Pending> {
                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@PendingSignActivity, errorMsg)
                }

                override fun onSuccess(data: Response<Pending>) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@PendingSignActivity, "签收成功")
                    // On success the screen closes; on error it stays open so the user can retry.
                    onBackPressed()
                }
            })
        }
    }

}

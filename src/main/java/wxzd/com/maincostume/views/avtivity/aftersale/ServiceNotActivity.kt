/*
 * Shows the service-contact details of a pending after-sale order and lets users whose authority
 * is "01" submit the order for review. initView attaches the spare-parts list and a click handler,
 * and success takes an OrderDetail and fills that list and every contact row. On submit, the
 * stored orderDetail is flagged as submitted and sent through the Retrofit service via NetRequest.
 * The screen closes on success; on failure it shows the server message. Much of the state it
 * reads, such as orderDetail, isOld, spares and issueViewModel, comes from PendingActivity.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.utils.ToastUtils
import io.reactivex.Observable
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SelectSparesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.utils.formatSubscribeDate

class ServiceNotActivity : PendingActivity() {

    /**
     * Created in initView and later given data by success, so initView must run first or the
     * lateinit access throws.
     */
    private lateinit var selectSparesAdapter: SelectSparesAdapter

    override fun initView() {
        super.initView()
        selectSparesAdapter = SelectSparesAdapter(false)
        val rvSelectSpares = findViewById<RecyclerView>(R.id.rvSelectSpares)
        rvSelectSpares.adapter = selectSparesAdapter
        // Only users whose authority is "01" get the submit button, btnSubmit1 in slot 4.
        if (userAuthority == "01") {
            setButtonVisibility(mapOf(4 to "提交审核"))
        }
        // Only btnSubmit1 is handled here; clicks on any other id match no branch and do nothing.
        setClickListener {
            when (it) {
                R.id.btnSubmit1 -> {
                    //保存并提交
                    orderDetail?.run {
                        // Marks the detail as submitted rather than saved before it is sent. If
                        // orderDetail returns null, nothing is set.
                        saveOrSubmit = "02"
                    }
                    // The request is built after the flag above is set, so the object sent carries
                    // "02".
                    val observable: Observable<Response<Any>> = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                            .submitToVerifyNew(orderDetail)
                    NetRequest.request(observable, object : CallBackListener<Any> {
                        // Both callbacks close the loading dialog first: a failure leaves the
                        // screen open with the message in a toast, while a success finishes the
                        // activity.
                        override fun onError(errorMsg: String?) {
                            dismissLoadingDialog()
                            ToastUtils.showToast(this@ServiceNotActivity,errorMsg)
                        }

                        override fun onSuccess(data: Response<Any>) {
                            dismissLoadingDialog()
                            finish()
                        }

                    })
                }
            }
        }
    }
    override fun findView(): Int {
        return R.layout.activity_contact_service
    }

    override fun success(detail: OrderDetail) {
        selectSparesAdapter.setNewData(detail.spareEntityList)
        val workOrderContactEntity = detail.workOrderContactEntity
        this@ServiceNotActivity.apply {
            val container: LinearLayout = findViewById(R.id.customerServiceContactContainer)
            // Each row is recognised by the view it contains and filled from the order
            container.forEach {
                // A branch matches only when the row itself carries that id, since findViewById
                // returns the view itself when its own id matches, and a deeper view would not
                // equal the row. The first matching branch wins, and rows with no listed id are
                // left untouched.
                when (it) {
                    it.findViewById<View>(R.id.contact_date) -> {
                        setOptions(it, "联系客户时间", workOrderContactEntity.staffContactCustTime, "100888")
                    }
                    it.findViewById<View>(R.id.contact_content) -> {
                        setTextInput(it, "联系客户内容", workOrderContactEntity.staffContactCustDetail)
                    }
                    it.findViewById<View>(R.id.fault_handle_type) -> {
                        setOptions(it, "故障处理方式", workOrderContactEntity.faultHandleTypeName, "021")
                    }
                    it.findViewById<View>(R.id.fault_type) -> {
                        // fault_type passes isOld and gu_zhang_1 below passes !isOld, so the two
                        // rows always get opposite values for that argument.
                        setOptions(it, "故障分类", detail.pileFaultItemName, "018", isOld)
                    }
                    it.findViewById<View>(R.id.gu_zhang_1) -> {
                        // If the view model holds no issue yet, the row gets a null name and an
                        // empty list.
                        val issue = issueViewModel.issue.value
                        it.setIssueOptions("故障问题", issue?.firstName, emptyList(), !isOld)
                    }
                    it.findViewById<View>(R.id.handle_conclusion) -> {
                        setOptions(it, "处理结论", setHomeServiceByFlag(detail.comeFlg), "100777")
                    }
                    it.findViewById<View>(R.id.service_provider) -> {
                        setOptions(it, "产品服务提供方", detail.orderServiceProviderName, "015")
                    }
                    it.findViewById<View>(R.id.pile) -> {
                        // The row is filled inside the findPiles callback, not directly. In
                        // setOptions, it is the row again, because the find lambda's it, a
                        // PileCustomType, is out of scope there. If no pile's erpCode equals
                        // pileErp, a null name is passed.
                        Config.findPiles("01") { map ->
                            val pile: PileCustomType? = map.values.find {
                                it.erpCode == detail.pileErp
                            }
                            setOptions(it, "售后桩", pile?.pileName, "request.piles")
                        }
                    }
                    it.findViewById<View>(R.id.spares_type) -> {

                        actionStartWithResult(it, "备件类型", spares, "spares.launcher")
                    }
                    it.findViewById<View>(R.id.repository) -> {
                        // Unlike the other rows, this one is set by hand with no option key and
                        // its arrow hidden, and it is looked up by id from the activity, not from
                        // it.
                        findViewById<View>(R.id.repository).apply {
                            findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
                            findViewById<TextView>(R.id.tvOptionsName).text = "收货仓库"
                            findViewById<TextView>(R.id.tvOptions).text = detail.practiceSupplierStockName
                        }
                    }
                    it.findViewById<View>(R.id.subscribe_date) -> {
                        // The raw visit date goes through formatSubscribeDate before it is shown.
                        setOptions(it, "预约时间", workOrderContactEntity.supplierAppointVisitDate.formatSubscribeDate(), "100999")
                    }
                    it.findViewById<View>(R.id.subscribe_period) -> {
                        setOptions(it, "预约时间段", workOrderContactEntity.supplierAppointVisitPartName, "201")
                    }
                    it.findViewById<View>(R.id.contact_recorder) -> {
                        // Like spares_type above, this row hands a list, here the order's contact
                        // records, to actionStartWithResult under its own key.
                        actionStartWithResult(it, "添加联系记录", detail.workOrderContactRecordEntityList, "contact.recorder")
                    }
                }
            }
        }
    }
}

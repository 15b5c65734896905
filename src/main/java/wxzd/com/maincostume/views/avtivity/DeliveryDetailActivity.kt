/*
 * Shows a delivery allocation detail screen. It collects scanned charging piles and submits them
 * together with the pillar and spare allocation lists. initView reads the intent extras, and
 * initData asks DeliveryPresent for the detail. The getDetail callback stores mData, and setData
 * fills the views and the three lists. Scans arrive from CustomCaptureActivity (request 150) or
 * from a scanner broadcast; both go through getCode and addPile into mPileList and mPileAdapter.
 * Submitting either hands the lists to DeliveryPillarActivity (request 145) or calls the presenter
 * directly. The success callback then closes the screen with RESULT_OK.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ConvertUtils

import java.lang.ref.SoftReference

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_delivery_detail.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.DeliveryPileAdapter
import wxzd.com.maincostume.adapter.DeliveryShipPillarAdapter
import wxzd.com.maincostume.adapter.DeliveryShipSpareAdapter
import wxzd.com.maincostume.dagger.component.DaggerDeliveryComponent
import wxzd.com.maincostume.dagger.module.DeliveryModule
import wxzd.com.maincostume.dagger.present.DeliveryPresent
import wxzd.com.maincostume.dagger.view.DeliveryDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.PileAllocateDetail
import wxzd.com.maincostume.model.PillarAllocateDetail
import wxzd.com.maincostume.model.SpareAllocateDetail
import wxzd.com.maincostume.model.WareRemarkBean
import wxzd.com.maincostume.model.WarehousingDetail
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.CustomDialog

class DeliveryDetailActivity : BaseActivity<DeliveryPresent>(), DeliveryDetailView {


    /**
     * Stays null until the getDetail callback arrives, which is why every click handler and the
     * scan receiver check it before doing anything.
     */
    var mData: WarehousingDetail? = null

    /**
     * Set by Dagger in injectComponent and again by setPresenter; every call uses ?., so no
     * request is sent while it is null.
     */
    @JvmField
    @Inject
    var mDeliveryPresent: DeliveryPresent? = null

    /**
     * From the "shipped" extra; when true, setData turns the screen read-only, hiding the bottom
     * bar and the scan count and relabelling header rows.
     */
    private var mShipped = false

    /**
     * From the "remarkCount" extra; above zero it shows cl_switch and makes initData also fetch
     * the remark list.
     */
    private var remarkCount = 0

    /**
     * Key for every presenter request; set in initView, with an empty string when the extra is
     * missing.
     */
    lateinit var stockDeliveryNo: String

    override fun injectComponent() {
        // Builds the component with this activity as the view through DeliveryModule, then injects
        // mDeliveryPresent.
        DaggerDeliveryComponent.builder()
            .appComponent(appComponent)
            .deliveryModule(DeliveryModule(this))
            .build()
            .inject(this)
    }

    override fun setPresenter(presenter: DeliveryPresent) {
        this.mDeliveryPresent = presenter
    }

    override fun bindLayout(): Int = R.layout.activity_delivery_detail

    override fun initView() {
        initAppBar("配货明细")
        // The settings button gets a label but is hidden; its click listener from setListener
        // stays attached.
        findViewById<TextView>(R.id.ib_setting).apply {
            text = "立柱配货"
            visibility = View.GONE
        }
        val extras = intent.extras
        stockDeliveryNo = extras?.getString("stockDeliveryNo") ?: ""
        stockDeliveryTypeName = extras?.getString("stockDeliveryTypeName") ?: ""
        createdWhen = extras?.getString("createdWhen") ?: ""
        stockNumber = extras?.getString("stockNumber") ?: ""
        // When extras exist but lack a key, Bundle returns false or 0, so the true fallback here
        // applies only when there are no extras at all.
        mSelect = extras?.getBoolean("SelectPile") ?: true
        mShipped = extras?.getBoolean("shipped") ?: false
        remarkCount = extras?.getInt("remarkCount") ?: 0
        // The pile adapter is the default; setData may swap in the pillar or spare adapter in
        // shipped, non-select mode.
        rv_delivery_pile.setAdapter(mPileAdapter)
        tv_delivery_l5.visibility = View.GONE
        tv_delivery_r5.visibility = View.GONE
        cl_switch.visibility = if (remarkCount > 0) View.VISIBLE else View.GONE
        // mSelect decides whether iv_scan is shown and whether tv_scan saves or starts a scan.
        iv_scan.visibility = if (mSelect) View.VISIBLE else View.GONE
        tv_scan.text = if (mSelect) "保存" else "扫码添加"
        initSp()
    }

    private fun initSp() {
        sp_choose.attachDataSource(listOf(" 全部 ", " 匹配 ", "不匹配"))
        sp_choose.setPadding(ConvertUtils.dp2px(15f), 0, ConvertUtils.dp2px(15f), 0)
        // The spinner position (0, 1 or 2) is passed straight to setType as a filter over the pile
        // rows, then the list is redrawn.
        sp_choose.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            mPileAdapter.setType(position)
            mPileAdapter.notifyDataSetChanged()
        }
    }

    override fun setListener() {
        // Three guards, shared with tv_scan and the scan receiver: no detail yet, zero piles
        // requested, or the list already full. For example, with pileApplyNum 3 and three scanned
        // piles, a click only shows the limit toast.
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                if (mData == null) {
                    ToastUtil.showToast("暂无数据，请稍后重试")
                    return@onMultiClick
                }
                if (mData?.pileApplyNum == 0) {
                    ToastUtil.showToast("不需要添加充电桩")
                    return@onMultiClick
                }
                if (mData?.pileApplyNum == mPileList.size) {
                    ToastUtil.showToast("充电桩数量不能超过${mData?.pileApplyNum}根")
                    return@onMultiClick
                }
                val intent = Intent(this@DeliveryDetailActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                // Request code 150 is matched in onActivityResult, which passes the scanned code
                // to getCode.
                startActivityForResult(intent, 150)
            }
        }
        tv_scan.setOnNoMultiClick {
            onMultiClick {
                if (mData == null) {
                    ToastUtil.showToast("暂无数据，请稍后重试")
                    return@onMultiClick
                }
                // In select mode this button saves instead of scanning, sending
                // pillarWarehousingSave only when both the pillar and spare lists are empty;
                // otherwise the click does nothing.
                if (mSelect) {
                    if (mPillarList.isNotEmpty() || mSpareList.isNotEmpty()) return@onMultiClick
                    showLoadingDialog()
                    mDeliveryPresent?.pillarWarehousingSave(mPileList, mPillarList, mSpareList, stockDeliveryNo, mSelect)
                    return@onMultiClick
                }
                if (mData?.pileApplyNum == 0) {
                    ToastUtil.showToast("不需要添加充电桩")
                    return@onMultiClick
                }
                if (mData?.pileApplyNum == mPileList.size) {
                    ToastUtil.showToast("充电桩数量不能超过${mData?.pileApplyNum}根")
                    return@onMultiClick
                }
                val intent = Intent(this@DeliveryDetailActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                startActivityForResult(intent, 150)
            }
        }
        mPileAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_item_delete -> {
                    // Removing from mPileList as well as the adapter keeps the size checks and the
                    // count label in line with the rows shown.
                    mPileList.removeAt(position)
                    mPileAdapter.remove(position)
                    tv_pile_num.text = "${mPileList.size}"
                }
            }
        }
        ib_setting.setOnNoMultiClick {
            onMultiClick {
                if (mData == null) {
                    ToastUtil.showToast("暂无数据，请稍后重试")
                    return@onMultiClick
                }
                if (mPillarList.isNullOrEmpty()) {
                    ToastUtil.showToast("不需要立柱配货")
                    return@onMultiClick
                }
                // Request code 145 is handled in onActivityResult, either replacing the pillar and
                // spare lists or finishing this screen.
                val intent = Intent(this@DeliveryDetailActivity, DeliveryPillarActivity::class.java)
                intent.putExtra("data", mPillarList)
                intent.putExtra("data2", mSpareList)
                startActivityForResult(intent, 145)
            }
        }
        tv_commit.setOnNoMultiClick {
            onMultiClick {
                if (mData == null) {
                    ToastUtil.showToast("暂无数据，请稍后重试")
                    return@onMultiClick
                }
                // needPile is false only when stockDeliveryType is "02", which skips the count
                // check. For example, type "01" with pileApplyNum 2 and one scanned pile stops
                // here with a toast.
                val needPile = !(mData?.stockDeliveryType == "02")
                if (needPile && mData?.pileApplyNum != mPileList.size) {
                    ToastUtil.showToast("请先扫码添加充电桩")
                    return@onMultiClick
                }
                // When pillar or spare rows exist, submission continues in DeliveryPillarActivity,
                // which receives all three lists, the mode flag and the delivery number; a 666
                // result from it closes this screen too.
                if (mPillarList.isNotEmpty() || mSpareList.isNotEmpty()) {
                    val intent = Intent(this@DeliveryDetailActivity, DeliveryPillarActivity::class.java)
                    intent.putExtra("data", mPillarList)
                    intent.putExtra("data2", mSpareList)
                    intent.putExtra("pile", mPileList)
                    intent.putExtra("select", mSelect)
                    intent.putExtra("stockDeliveryNo", stockDeliveryNo)
                    startActivityForResult(intent, 145)
                    return@onMultiClick
                }
                // flag becomes false if any pile failed the ERP match, and a confirm dialog then
                // asks before committing. An empty pile list keeps flag true and commits at once.
                var flag = true
                mPileList.forEach {
                    if (!it.isCheck) flag = false
                }
                if (flag) commit()
                else {
                    showTipChooseDialog()
                }
            }
        }
        cl_switch.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@DeliveryDetailActivity, DeliveryRemarkActivity::class.java)
                // mDataRemark may still be empty here if getRemarkList has not returned yet.
                intent.putExtra("data", mDataRemark)
                intent.putExtra("stockDeliveryNo", stockDeliveryNo)
                intent.putExtra("stockDeliveryTypeName", stockDeliveryTypeName)
                intent.putExtra("createdWhen", createdWhen)
                intent.putExtra("stockNumber", stockNumber)
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the loading dialog; the reply arrives through success, which finishes the screen, or
     * error, which shows a toast.
     */
    fun commit() {
        showLoadingDialog()
        mDeliveryPresent?.pillarWarehousing(mPileList, mPillarList, mSpareList, stockDeliveryNo, mSelect)
    }

    /**
     * The detail is always requested, the remarks only when remarkCount is positive. Only
     * getDetail and error dismiss the loading dialog.
     */
    override fun initData() {
        showLoadingDialog()
        mDeliveryPresent?.getDetail(stockDeliveryNo)
        if (remarkCount > 0) {
            mDeliveryPresent?.getRemarkList(stockDeliveryNo)
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // A null message falls back to a generic retry text.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    var mSelect = true
    val mDataRemark = ArrayList<WareRemarkBean>()
    override fun getRemarkList(response: Response<List<WareRemarkBean>>?) {
        // Appends rather than replaces, then joins every deliveryRemark with a trailing space into
        // one notice line.
        mDataRemark.addAll(response?.results!!)
        val buffer = StringBuffer()
        mDataRemark.forEach {
            buffer.append(it.deliveryRemark).append(" ")
        }
        tv_delivery_notify.text = buffer
    }

    /**
     * The adapters are created lazily on first use, so the one set in initView is built then.
     */
    private val mPileAdapter by lazy { DeliveryPileAdapter() }
    private val mPillarAdapter by lazy { DeliveryShipPillarAdapter() }
    private val mSpareAdapter by lazy { DeliveryShipSpareAdapter() }
    override fun getDetail(response: Response<WarehousingDetail>?) {
        dismissLoadingDialog()
        // Stores the detail first because setData reads mData for every view and list.
        mData = response?.results!!
        setData()
    }

    /**
     * The argument is ignored; any success reports RESULT_OK to the caller and closes the screen.
     */
    override fun success(success: Boolean?) {
        dismissLoadingDialog()
        setResult(RESULT_OK)
        finish()
    }

    val mPileList = ArrayList<PileAllocateDetail>()
    val mPillarList = ArrayList<PillarAllocateDetail>()
    val mSpareList = ArrayList<SpareAllocateDetail>()
    private fun setData() {
        if (mData == null) return
        mData?.apply {
            tv_delivery_r1.text = stockDeliveryNo
            tv_delivery_r2.text = inContactPerson
            tv_delivery_r3.text = inContactPhone
            tv_delivery_r4.text = "$inProvince$inCity$inArea$inAddress"
            tv_delivery_r6.text = pileModelName
            tv_delivery_r7.text = pileErp
            tv_delivery_r8.text = "$pileApplyNum"
            // In shipped mode, rows 3 and 4 are reused: the address moves to r3 and the expected
            // date to r4, with matching labels.
            if (mShipped) {
                tv_delivery_r3.text = "$inProvince$inCity$inArea$inAddress"
                tv_delivery_r4.text = expectDeliveryDate
                tv_delivery_l3.text = "收货人地址"
                tv_delivery_l4.text = "期望交货日期"
                tv_delivery_r5.text = pileName
            }
            // Each prefilled pile is marked checked when its pileErpCode equals the ERP text in
            // tv_delivery_r7 (mData.pileErp); for example, pileErp "A1" marks an "A1" pile true
            // and a "B2" pile false. The piles are appended to mPileList without clearing it
            // first.
            pileAllocateDetail?.let {
                if (it.isNotEmpty()) {
                    tv_pile_num.text = "${it.size}"
                    it.forEach {
                        it.isCheck = tv_delivery_r7.text.equals(it.pileErpCode)
                        mPileList.add(it)
                    }
                    mPileAdapter.setNewData(pileAllocateDetail)
                }
            }
            // Pillar rows take precedence over spare rows, so only one of the two lists is filled
            // from the detail. In either case the commit button is relabelled and the filter
            // spinner hidden; only when both lists are empty does the spinner show.
            if (!pillarAllocateDetail.isNullOrEmpty()) {
                mPillarList.clear()
                mPillarList.addAll(pillarAllocateDetail!!)
                mPillarAdapter.setNewData(mPillarList)
                tv_commit.text = "立柱配货"
                if (mShipped && !mSelect) {
                    tv_pile_num.text = "${pillarAllocateDetail?.size}"
                }
                sp_choose.visibility = View.GONE
            } else if (!spareAllocateDetail.isNullOrEmpty()) {
                mSpareList.clear()
                mSpareList.addAll(spareAllocateDetail!!)
                mSpareAdapter.setNewData(mSpareList)
                tv_commit.text = "备件配货"
                if (mShipped && !mSelect) {
                    tv_pile_num.text = "${spareAllocateDetail?.size}"
                }
                sp_choose.visibility = View.GONE
            } else {
                tv_commit.text = "完成"
                sp_choose.visibility = View.VISIBLE
            }
        }
        // Shipped mode: the bottom bar and pile count are hidden and scrolling is disabled. In
        // select mode it stops here, keeping the pile adapter.
        if (mShipped) {
            tv_delivery_l5.visibility = View.VISIBLE
            tv_delivery_r5.visibility = View.VISIBLE
            tv_num_title.visibility = View.GONE
            tv_pile_num.visibility = View.GONE
            initAppBar("发货明细")
            ll_bottom.visibility = View.GONE
            tv_delivery_l8.text = "发货数量"
            rv_delivery_pile.setCanScoll(false)
            if (mSelect) return
            // Otherwise the list loses its right margin and shows the spare rows if the detail has
            // any, else the pillar rows, with the pile-specific header rows hidden.
            val params = rv_delivery_pile.layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = 0
            rv_delivery_pile.layoutParams = params
            if (!mData?.spareAllocateDetail.isNullOrEmpty()) {
                rv_delivery_pile.setAdapter(mSpareAdapter)
                tv_num_title.text = "备件数量："
            } else {
                rv_delivery_pile.setAdapter(mPillarAdapter)
                tv_num_title.text = "立柱数量："
            }
            tv_delivery_l5.visibility = View.GONE
            tv_delivery_r5.visibility = View.GONE
            tv_delivery_l6.visibility = View.GONE
            tv_delivery_l7.visibility = View.GONE
            tv_delivery_l8.visibility = View.GONE
            tv_delivery_r6.visibility = View.GONE
            tv_delivery_r7.visibility = View.GONE
            tv_delivery_r8.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 145 with result 666 finishes with RESULT_OK. Request 145 with RESULT_OK replaces
        // both lists with the copies returned under "data" and "data2". Request 150 sends
        // "pileCode" to getCode; a missing code becomes "", which getCode rejects with the
        // bad-code toast.
        if (requestCode == 145 && resultCode == 666) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == 145 && resultCode == RESULT_OK && data != null) {
            mPillarList.clear()
            mPillarList.addAll(data.getParcelableArrayListExtra<PillarAllocateDetail>("data")!!)
            mSpareList.clear()
            mSpareList.addAll(data.getParcelableArrayListExtra<SpareAllocateDetail>("data2")!!)
        } else if (requestCode == 150 && resultCode == RESULT_OK && data != null) {
            getCode(data.getStringExtra("pileCode") ?: "")
        }
    }

    /**
     * Broadcast action the scan receiver is registered for in onResume.
     */
    val SCANACTION = "com.android.server.scannerservice.broadcast"

    /**
     * The lazy property holds the receiver itself, so onResume and onPause register and unregister
     * the same instance. It applies the same three guards as the scan buttons, then trims
     * characters at or below ' ' from "scannerdata" before calling getCode.
     */
    private val scanReceiver: BroadcastReceiver by lazy {
        SoftReference(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == SCANACTION) {
                    if (mData == null) {
                        ToastUtil.showToast("暂无数据，请稍后重试")
                        return
                    }
                    if (mData?.pileApplyNum == 0) {
                        ToastUtil.showToast("不需要添加充电桩")
                        return
                    }
                    if (mData?.pileApplyNum == mPileList.size) {
                        ToastUtil.showToast("充电桩数量不能超过${mData?.pileApplyNum}根")
                        return
                    }
                    getCode(intent?.getStringExtra("scannerdata")?.trim { it <= ' ' } ?: "")
                }
            }
        }).get()!!
    }

    //充电桩扫码code
    private var mPileCode: String = ""

    //充电桩二维码code
    private var mOriginalCode: String = ""

    //充电桩erpCode
    private var mErpCode: String = ""

    /**
     * These three values come from the extras and are only forwarded to the remark screen.
     */
    var createdWhen: String = ""
    var stockNumber = ""
    var stockDeliveryTypeName = ""
    private var texts=ArrayList<String>()
    /**
     * Rejects a code whose full raw text matches an existing pile's pileOriginalCode, then parses
     * it into mPileCode and mErpCode before addPile.
     */
    fun getCode(pileCodes: String) {
        mOriginalCode = pileCodes
        mPileList.forEach {
            if (it.pileOriginalCode == mOriginalCode) {
                ToastUtil.showToast("该充电桩已存在")
                return
            }
        }
        // Codes starting with "FZD" split on "/": "FZD123/E9" gives pile "FZD123" and ERP "E9",
        // while a plain "FZD123" keeps the whole code with an empty ERP.
        if (pileCodes.startsWith("FZD")) {
            mPileCode = pileCodes
            mErpCode = ""
            if (pileCodes.contains("/")) {
                val ss = pileCodes.split("/")
                if (ss.size >= 2) {
                    mPileCode = ss[0]
                    mErpCode = ss[1]
                }
            }
            addPile()
        } else {
            // Other codes drop everything up to the first "?" and then split on "/". For example,
            // "x?a/P01/c/d/e/E7" becomes "a/P01/c/d/e/E7", giving pile "P01" and ERP "E7"; with
            // fewer than six parts the ERP stays empty.
            var code = pileCodes
            if (pileCodes.contains("?")) {
                code = pileCodes.substring(pileCodes.indexOf("?") + 1)
            }
            if (code.contains("/")) {
                val ss = code.split("/")
                if (ss.size >= 2) {
                    mPileCode = ss[1]
                    mErpCode = ""
                    if (ss.size >= 6) {
                        mErpCode = ss[5]
                    }
                    addPile()
                } else {
                    ToastUtil.showToast("二维码有误,请重新扫码")
                }
            } else {
                ToastUtil.showToast("二维码有误,请重新扫码")
            }
        }
    }

    private fun addPile() {
        val pile = PileAllocateDetail()
        pile.pileCode = mPileCode
        pile.pileOriginalCode = mOriginalCode
        pile.pileErpCode = mErpCode
        // A pile counts as matching when its ERP equals the text in tv_delivery_r7. A mismatch
        // only shows the tip dialog; the pile is still added and the count updated.
        pile.isCheck = tv_delivery_r7.text.equals(mErpCode)
        if (!pile.isCheck) {
            showTipDialog()
        }
        mPileList.add(pile)
        mPileAdapter.addData(pile)
        tv_pile_num.text = "${mPileList.size}"
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction(SCANACTION)
        // Maximum priority lets this receiver be among the first to get ordered scanner
        // broadcasts. Registration lasts only from onResume to onPause, so scans are handled only
        // while the screen is in front.
        filter.priority = Integer.MAX_VALUE
        registerReceiver(scanReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // Must pair with the onResume registration, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(scanReceiver)
    }

    /**
     * Informational only: by the time it shows, addPile has already kept the mismatched pile.
     */
    private fun showTipDialog() {
        val dialog = CustomDialog(this)
        val contentView = layoutInflater.inflate(R.layout.tip_dialog, null)
        contentView.findViewById<View>(R.id.choose_sure).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener { }
        dialog.setContentView(contentView)
        dialog.show()
    }

    /**
     * Confirm runs commit despite the mismatched piles; cancel just closes the dialog and leaves
     * the list as it is.
     */
    fun showTipChooseDialog() {
        val dialog = CustomDialog(this)
        val contentView = layoutInflater.inflate(R.layout.tip_choose_dialog, null)
        contentView.findViewById<View>(R.id.choose_sure).setOnClickListener {
            dialog.dismiss()
            commit()
        }
        contentView.findViewById<View>(R.id.choose_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener { }
        dialog.setContentView(contentView)
        dialog.show()
    }
}

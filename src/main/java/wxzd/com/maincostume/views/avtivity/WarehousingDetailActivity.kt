/*
 * Shows the details of one stock delivery, identified by the "stockDeliveryNo" intent extra, as a
 * list under two tabs. initData asks the presenter for the detail, and getDetail stores the
 * result. setData then gives the RecyclerView the adapter that matches the selected tab and
 * whether any spare items exist. Tapping a child view in a pile or pillar row opens a shared
 * feedback dialog. A confirmed reason is sent through the presenter, and the feedback callback
 * reloads the whole detail.
 */
package wxzd.com.maincostume.views.avtivity

import android.widget.EditText
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.tabs.TabLayout

import java.lang.ref.SoftReference

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_warehousing_detail.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.WarehousingPileAdapter
import wxzd.com.maincostume.adapter.WarehousingPillarAdapter
import wxzd.com.maincostume.adapter.WarehousingSpareAdapter
import wxzd.com.maincostume.dagger.component.DaggerWarehousingComponent
import wxzd.com.maincostume.dagger.module.WarehousingModule
import wxzd.com.maincostume.dagger.present.WarehousingPresent
import wxzd.com.maincostume.dagger.view.WarehousingDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.WarehousingDetail
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class WarehousingDetailActivity : BaseActivity<WarehousingPresent>(), WarehousingDetailView {

    /**
     * Set by injectComponent and also by setPresenter. Every request goes through it with a safe
     * call, so if it is null no request is sent and a loading dialog that was shown stays up.
     */
    @Inject
    @JvmField
    var mWarehousingPresent: WarehousingPresent? = null

    private var mWarehousingDetail: WarehousingDetail? = null
    private var  mStockDeliveryNo = ""
    private val mPileAdapter by lazy { WarehousingPileAdapter(this) }
    private val mPillarAdapter by lazy { WarehousingPillarAdapter() }
    private val mSpareAdapter by lazy { WarehousingSpareAdapter() }

    /**
     * True means the pile tab is selected; only onTabSelected changes it, from the tab position (0
     * gives true, any other position gives false).
     */
    private var mIsSelectPile = true

    //反馈
    private val mFeedBackDialog by lazy {
        // Built on first use and then reused for every feedback, so its fields and listeners must
        // be reset on each showing. get() runs while the new dialog is still held by this
        // expression.
        SoftReference(
            MaterialDialog(this).customView(R.layout.dialog_feedback, noVerticalPadding = true)
        ).get()!!
    }


    override fun injectComponent() {
        DaggerWarehousingComponent.builder().appComponent(appComponent)
            .warehousingModule(WarehousingModule(this))
            .build().inject(this)
    }

    override fun setPresenter(presenter: WarehousingPresent) {
        mWarehousingPresent = presenter
    }

    override fun initView() {
        initAppBar("仓库明细")
        mStockDeliveryNo = intent.getStringExtra("stockDeliveryNo") ?:""
        // The pile adapter is attached before any data arrives, matching the default pile tab.
        rv_warehousing_detail.adapter = mPileAdapter
        tab_warehousing.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as not the pile tab.
                mIsSelectPile = tab?.position == 0
                // Redraws from the cached detail; until getDetail has stored data, setData returns
                // without changing anything.
                setData()
            }

        })
    }

    override fun initData() {
        showLoadingDialog()
        mWarehousingPresent?.getDetail(mStockDeliveryNo)
    }

    override fun setListener() {
        mPileAdapter.emptyView = showEmptyView(0, "暂无数据")
        mPillarAdapter.emptyView = showEmptyView(0, "暂无数据")
        mSpareAdapter.emptyView = showEmptyView(0, "暂无数据")
        // p is the row index into the pile list that setData passed to this adapter; flag 0
        // selects the pile branch of showFeedbackDialog.
        mPileAdapter.setOnItemChildClickListener { _, _, p ->
            showFeedbackDialog(0, p)
        }

        mPillarAdapter.setOnItemChildClickListener { _, _, p ->
            showFeedbackDialog(1, p)
        }
    }

    /**
     * 反馈
     */
    private fun showFeedbackDialog(flag: Int, position: Int) {
        mFeedBackDialog.cornerRadius(5f)
        mFeedBackDialog.cancelable(false)
        val tv_title = mFeedBackDialog.findViewById<TextView>(R.id.tv_title)
        val tv_no_hint = mFeedBackDialog.findViewById<TextView>(R.id.tv_no_l)
        val tv_no = mFeedBackDialog.findViewById<TextView>(R.id.tv_no)
        val cancel = mFeedBackDialog.findViewById<TextView>(R.id.tv_cancel)
        val confirm = mFeedBackDialog.findViewById<TextView>(R.id.tv_determine)
        val etReason = mFeedBackDialog.findViewById<EditText>(R.id.et_reason)
        // The dialog is shared, so the reason typed for an earlier row is cleared each time it
        // opens.
        etReason.setText("")
        var id = ""
        if (flag == 0) {//充电桩
            val data = mWarehousingDetail?.pileAllocateDetail!![position]
            tv_title.text = "充电桩"
            tv_no_hint.text = "桩编码"
            tv_no.text = data.pileCode
            // A null id is sent as an empty string.
            id = data.id ?:""
        } else{
            val data = mWarehousingDetail?.pillarAllocateDetail!![position]
            tv_title.text = "立柱"
            tv_no_hint.text = "立柱型号"
            tv_no.text = data.pillarName
            id = data.id ?:""
        }

        // Both listeners are reassigned on every opening so that their closures capture this
        // call's id and flag.
        cancel.setOnClickListener { mFeedBackDialog.dismiss() }

        confirm.setOnNoMultiClick {
            onMultiClick {
                val reason = etReason.text.toString().trim()
                // An empty or whitespace-only reason shows a toast and keeps the dialog open.
                // Otherwise the request is sent and the dialog closes without waiting for the
                // result.
                if (reason.isEmpty()) {
                    ToastUtil.showToast("请先填写上报原因")
                    return@onMultiClick
                }
                showLoadingDialog()
                mWarehousingPresent?.feedback(reason, id,flag)
                mFeedBackDialog.dismiss()
            }
        }
        mFeedBackDialog.show()
    }


    /**
     * Handles failed requests from the presenter. A null message falls back to a generic text.
     */
    override fun error(errorMsg: String?) {
      dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun bindLayout(): Int = R.layout.activity_warehousing_detail

    override fun getDetail(data: Response<WarehousingDetail>?) {
        dismissLoadingDialog()
        // A null response clears the cached detail, and setData then leaves the list as it was.
        mWarehousingDetail = data?.results
        setData()
    }

    /**
     * The success flag is not checked; every callback reloads the detail so the rows show the
     * result of the feedback.
     */
    override fun feedback(success: Boolean?) {
       showLoadingDialog()
        mWarehousingPresent?.getDetail(mStockDeliveryNo)
    }

    private fun setData() {
        if (mWarehousingDetail == null) return
        // For example, an empty spare list labels tab 1 "立柱" and shows pillars. One or more spares
        // label it "备件" and show spares, and then the pillar list cannot be reached.
        if(mWarehousingDetail?.spareAllocateDetail.isNullOrEmpty()){
            tab_warehousing.getTabAt(1)?.text ="  立柱  "
        }else{
            tab_warehousing.getTabAt(1)?.text ="  备件  "
        }
        if(mIsSelectPile){
            rv_warehousing_detail.adapter = mPileAdapter
            mPileAdapter.setNewData(mWarehousingDetail?.pileAllocateDetail)
            mPileAdapter.notifyDataSetChanged()
        }else {
            if(mWarehousingDetail?.spareAllocateDetail.isNullOrEmpty()) {
                rv_warehousing_detail.adapter = mPillarAdapter
                mPillarAdapter.setNewData(mWarehousingDetail?.pillarAllocateDetail)
                mPillarAdapter.notifyDataSetChanged()
            }else{
                rv_warehousing_detail.adapter = mSpareAdapter
                mSpareAdapter.setNewData(mWarehousingDetail?.spareAllocateDetail)
                mSpareAdapter.notifyDataSetChanged()
            }
        }
    }
}

/*
 * Lets the user review the pillar or spare-part allocation rows for one stock delivery and submit
 * them. The lists, delivery number and select flag arrive as intent extras in initView. One
 * RecyclerView shows the spares when that list is non-empty and the pillars otherwise. Save shows
 * a loading dialog and passes all three lists to the injected presenter, whose success or error
 * callback closes the dialog. Back hands the pillar and spare lists to the caller instead of
 * submitting.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_warehousing_pillar.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.DeliveryPillarEditAdapter
import wxzd.com.maincostume.adapter.DeliverySpareEditAdapter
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
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class DeliveryPillarActivity : BaseActivity<DeliveryPresent>(), DeliveryDetailView {
    @Inject
    @JvmField
    var mDeliveryPresent: DeliveryPresent? = null
    /**
     * Pile rows are never displayed here; they are only read from the "pile" extra and forwarded
     * on save.
     */
    private var mPileList: ArrayList<PileAllocateDetail>? = null
    private var mPillarList: ArrayList<PillarAllocateDetail>? = null
    private var mSpareList: ArrayList<SpareAllocateDetail>? = null
    /**
     * Always set in initView, which falls back to an empty string when the extra is missing.
     */
    private lateinit var stockDeliveryNo: String
    /**
     * Builds the Dagger component from the app component and a DeliveryModule that wraps this
     * activity as the view, then fills mDeliveryPresent.
     */
    override fun injectComponent() {
        DaggerDeliveryComponent.builder()
            .appComponent(appComponent)
            .deliveryModule(DeliveryModule(this))
            .build()
            .inject(this)
    }

    override fun getDetail(detail: Response<WarehousingDetail>) {

    }

    override fun getRemarkList(response: Response<List<WareRemarkBean>>) {

    }

    override fun setPresenter(presenter: DeliveryPresent) {
        mDeliveryPresent = presenter
    }


    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // Falls back to a generic retry message when the presenter supplies no text.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun onBackPressed() {
        // Returns the lists under the same keys they arrived with, so the caller reads them back
        // the way it wrote them.
        setResult(RESULT_OK, Intent().also {
            it.putExtra("data", mPillarList)
            it.putExtra("data2", mSpareList)
        })
        super.onBackPressed()
    }

    override fun success(success: Boolean?) {
        dismissLoadingDialog()
        // Code 666 differs from the RESULT_OK sent on back and carries no lists, which marks a
        // completed submission.
        setResult(666,Intent())
        finish()
    }

    private var mSelect: Boolean = true
    private val mAdapter: DeliveryPillarEditAdapter by lazy {
        DeliveryPillarEditAdapter()
    }

    private val mAdapter2: DeliverySpareEditAdapter by lazy {
        DeliverySpareEditAdapter()
    }

    override fun initView() {
        mPillarList = intent.getParcelableArrayListExtra("data")
        mSpareList = intent.getParcelableArrayListExtra("data2")
        mPileList = intent.getParcelableArrayListExtra("pile")
        stockDeliveryNo = intent.getStringExtra("stockDeliveryNo") ?: ""
        // Defaults to true when the caller does not pass the flag; its only use is being forwarded
        // to the presenter.
        mSelect = intent.getBooleanExtra("select", true)
        // Spare parts are shown when present, otherwise the pillar list
        if (!mSpareList.isNullOrEmpty()) {
            rv_warehousing_pillar.adapter = mAdapter2
            initAppBar("备件配货")

        } else {
            rv_warehousing_pillar.adapter = mAdapter
            initAppBar("立柱配货")
        }
    }

    override fun initData() {
        // Repeats initView's emptiness test so the data goes to whichever adapter was attached
        // there.
        if (!mSpareList.isNullOrEmpty()) {
            mAdapter2.setNewData(mSpareList)
        } else {
            mAdapter.setNewData(mPillarList)
        }
    }

    override fun setListener() {
        iv_back.setOnClickListener {
            onBackPressed()
        }
        tv_save.setOnNoMultiClick {
            onMultiClick {
                // The dialog stays up until success or error dismisses it.
                showLoadingDialog()
                mDeliveryPresent?.pillarWarehousing(mPileList,mPillarList,mSpareList,stockDeliveryNo,mSelect)
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_warehousing_pillar
    }
}

/*
 * Lists the pillar or spare-part items of one delivery for stock-in, and submits them back on
 * save. The isSpare intent flag is read once in initView. It then fixes the title, the adapter,
 * which list the presenter loads in initData, and which submit call the save button makes. Loaded
 * items are copied into mPillarList or mSpareList, and those same list objects are handed to the
 * adapters. A successful submit returns RESULT_OK to the caller.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_warehousing_pillar.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.WarehousingPillarEditAdapter
import wxzd.com.maincostume.adapter.WarehousingSpareEditAdapter
import wxzd.com.maincostume.dagger.component.DaggerWarehousingComponent
import wxzd.com.maincostume.dagger.module.WarehousingModule
import wxzd.com.maincostume.dagger.present.WarehousingPresent
import wxzd.com.maincostume.dagger.view.WarehousingPillarView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.SpareAllocateDetail
import wxzd.com.maincostume.model.WarehousingPillar
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class WarehousingPillarActivity : BaseActivity<WarehousingPresent>(), WarehousingPillarView {
    /**
     * Set only from the intent in initView, and everything later branches on it.
     */
    var mIsSpare = false

    @JvmField
    @Inject
    var mWarehousingPresent: WarehousingPresent? = null
    private var mStockDeliveryNo = ""
    /**
     * These lists are the exact objects given to the adapters and later submitted, so what is
     * saved is what the adapters hold.
     */
    val mPillarList = arrayListOf<WarehousingPillar>()
    val mSpareList = arrayListOf<SpareAllocateDetail>()
    /**
     * Each adapter receives this activity.
     */
    private val mAdapter by lazy { WarehousingPillarEditAdapter(this) }
    private val mSpareAdapter by lazy { WarehousingSpareEditAdapter(this) }

    override fun injectComponent() {
        DaggerWarehousingComponent
                .builder()
                .appComponent(appComponent)
                .warehousingModule(WarehousingModule(this))
                .build()
                .inject(this)
    }

    override fun setPresenter(presenter: WarehousingPresent) {
        mWarehousingPresent = presenter
    }

    override fun bindLayout(): Int = R.layout.activity_warehousing_pillar

    override fun initView() {

        // A missing delivery number becomes an empty string.
        mStockDeliveryNo = intent.getStringExtra("stockDeliveryNo").orEmpty()
        mIsSpare = intent.getBooleanExtra("isSpare", false)
        initAppBar(if (mIsSpare) "备件入库" else "立柱入库")
        if (mIsSpare)
            rv_warehousing_pillar.adapter = mSpareAdapter
        else
            rv_warehousing_pillar.adapter = mAdapter
    }

    override fun initData() {
        showLoadingDialog()
        if (mIsSpare) {
            mWarehousingPresent?.spareList(mStockDeliveryNo)
        } else
            mWarehousingPresent?.pillarList(mStockDeliveryNo)
    }

    override fun setListener() {
        tv_save.setOnNoMultiClick {
            // An empty list only shows a toast and sends no request, so no loading dialog is left
            // open.
            onMultiClick {
                if (mIsSpare) {
                    if (mSpareList.isNullOrEmpty()) {
                        ToastUtil.showToast("暂无备件列表")
                        return@onMultiClick
                    }
                    showLoadingDialog()
                    mWarehousingPresent?.spareWarehousing(mSpareList)
                } else {
                    if (mPillarList.isNullOrEmpty()) {
                        ToastUtil.showToast("暂无立柱列表")
                        return@onMultiClick
                    }
                    showLoadingDialog()
                    mWarehousingPresent?.pillarWarehousing(mPillarList)
                }
            }
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun pillarList(list: List<WarehousingPillar>?) {
        dismissLoadingDialog()
        // The list is cleared before adding, so a repeated load replaces the items instead of
        // appending duplicates.
        mPillarList.clear()
        mPillarList.addAll(list!!)
        // The adapter gets mPillarList itself rather than the incoming list, which keeps the
        // adapter and the save button on the same object.
        mAdapter.setNewData(mPillarList)
        mAdapter.notifyDataSetChanged()
    }

    override fun spareList(list: List<SpareAllocateDetail>?) {
        dismissLoadingDialog()
        mSpareList.clear()
        // Same replace-in-place pattern as pillarList, for the spare items.
        mSpareList.addAll(list!!)
        mSpareAdapter.setNewData(mSpareList)
        mSpareAdapter.notifyDataSetChanged()
    }

    override fun warehousing(success: Boolean?) {
        // Whatever success holds, the caller always receives RESULT_OK and this screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
}

/*
 * Loads the pillar list for one stock delivery number and submits the same list back for
 * warehousing. initView reads the delivery number and binds the adapter, then initData asks the
 * Dagger-injected presenter for the list. The presenter answers through allotPillarList, which
 * refills mPillarList, the list the adapter displays. Save sends that list to
 * pillarWarehousingAllot, and the warehousing callback returns RESULT_OK and closes. Each request
 * shows a loading dialog that only a callback dismisses.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_warehousing_pillar.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.WarehousingSpareEditAllotAdapter
import wxzd.com.maincostume.dagger.component.DaggerWarehousingComponent
import wxzd.com.maincostume.dagger.module.WarehousingModule
import wxzd.com.maincostume.dagger.present.WarehousingPresent
import wxzd.com.maincostume.dagger.view.WarehousingPillarAllotView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.WarehousingPillarAllot
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class WarehousingPillarAllotActivity : BaseActivity<WarehousingPresent>(), WarehousingPillarAllotView {

    @JvmField
    @Inject
    var mWarehousingPresent: WarehousingPresent? = null
    /**
     * Set once in initView from the "stockDeliveryNo" extra and used as the key for both the load
     * and the save request.
     */
    private var mStockDeliveryNo = ""
    /**
     * The adapter is handed this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val mPillarList = arrayListOf<WarehousingPillarAllot>()
    private val mAdapter by lazy { WarehousingSpareEditAllotAdapter(this) }

    override fun injectComponent() {
        DaggerWarehousingComponent.builder()
            .appComponent(appComponent).warehousingModule(WarehousingModule(this)).build()
            .inject(this)
    }


    override fun setPresenter(presenter: WarehousingPresent?) {
        mWarehousingPresent = presenter
    }

    override fun initView() {
        mStockDeliveryNo = intent.getStringExtra("stockDeliveryNo") ?: ""
        initAppBar("立柱入库")
        rv_warehousing_pillar.adapter = mAdapter
    }


    override fun bindLayout(): Int = R.layout.activity_warehousing_pillar

    override fun initData() {
        showLoadingDialog()
        mWarehousingPresent?.allotPillarList(mStockDeliveryNo)
    }

    override fun setListener() {
        tv_save.setOnNoMultiClick {
            onMultiClick {
                // An empty list means nothing was loaded or the server returned none, so nothing
                // is submitted.
                if (mPillarList.isNullOrEmpty()) {
                    ToastUtil.showToast("暂无立柱列表")
                    return@onMultiClick
                }
                showLoadingDialog()
                mWarehousingPresent?.pillarWarehousingAllot(mStockDeliveryNo, mPillarList)
            }
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun allotPillarList(list: MutableList<WarehousingPillarAllot>?) {
        dismissLoadingDialog()
        // Clearing first keeps a repeated callback from duplicating entries.
        mPillarList.clear()
        mPillarList.addAll(list!!)
        mAdapter.setNewData(mPillarList)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Whatever the flag holds, the caller receives RESULT_OK and the screen closes.
     */
    override fun warehousing(success: Boolean?) {
        setResult(Activity.RESULT_OK)
        finish()
    }


}

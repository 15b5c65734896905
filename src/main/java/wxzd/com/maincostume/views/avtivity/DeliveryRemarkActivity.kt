/*
 * Shows the remarks recorded for one stock delivery, read-only. initView fills the header texts
 * and the remark list from intent extras. initData then hands that list to the adapter before
 * attaching the adapter to the RecyclerView, and no listeners are registered.
 */
package wxzd.com.maincostume.views.avtivity

import com.bigkoo.pickerview.OptionsPickerView

import java.util.Timer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_delivery_remark.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.DeliveryRemarkAdapter
import wxzd.com.maincostume.dagger.present.DeliveryPresent
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.ContentWarehousing
import wxzd.com.maincostume.model.DeliveryType
import wxzd.com.maincostume.model.WareRemarkBean

class DeliveryRemarkActivity : BaseActivity<DeliveryPresent>() {
    private var mCodeFromScan = false

    @Inject
    lateinit var mDeliveryPresent: DeliveryPresent
    override fun setPresenter(presenter: DeliveryPresent) {
        mDeliveryPresent = presenter
    }


    private var mPage = 0
    private var mPosition = 0
    private var typePickerView: OptionsPickerView<DeliveryType>? = null
    private var mIsRefresh = true
    private var mDataRemark = arrayListOf<WareRemarkBean>()
    override fun initView() {
        initAppBar("发货备注")
        // The caller must pass the remark list under "data"; the non-null assertion throws when it
        // is absent.
        mDataRemark = intent.getParcelableArrayListExtra("data")!!
        tv_delivery_button.text = intent.getStringExtra("stockDeliveryTypeName")
        tv_delivery_r1.text = intent.getStringExtra("stockDeliveryNo")
        tv_delivery_r2.text = intent.getStringExtra("stockNumber")
        tv_delivery_r3.text = intent.getStringExtra("createdWhen")
        // The adapter is created lazily here, so the empty view is in place before initData
        // supplies rows.
        mShipAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
    }


    private val mShipAdapter: DeliveryRemarkAdapter by lazy {
        DeliveryRemarkAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy timer here creates it if nothing used it before, then cancels it so no
        // scheduled task outlives the activity.
        mTimer.cancel()
    }

    private val mShipList = arrayListOf<ContentWarehousing>()


    override fun initData() {
        mShipAdapter.setNewData(mDataRemark)
        rv_delivery.adapter = mShipAdapter
    }

    override fun bindLayout(): Int {
        return R.layout.activity_delivery_remark
    }

    override fun setListener() {
    }

    private val mTimer: Timer by lazy { Timer() }

}

/*
 * Shows the delivery tracking for a return order passed in as the "model" extra, letting the user
 * switch between the order's express numbers. Once started, it asks the presenter for the express
 * numbers of the order's returnNo. The getExpressNo callback fills mTypeList, shows the first
 * number and requests its tracking list. Choosing another number in the picker sends the same
 * request for that number. The getExpressList callback refills mDataList, which the adapter
 * displays.
 */
package wxzd.com.maincostume.views.avtivity

import android.os.Bundle
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.BarUtils
import java.lang.ref.SoftReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_express.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnExpressAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnExpressView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ExpressType
import wxzd.com.maincostume.model.ReturnExpressBean
import wxzd.com.maincostume.model.ReturnExpressItemBean
import wxzd.com.maincostume.model.ReturnExpressListBean
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class ReturnExpressActivity : BaseActivity<ReturnPresent>(), ReturnExpressView {

    var mBean: Content1? = null

    /**
     * Set by the Dagger injection in injectComponent or through setPresenter; until then every
     * returnPresent?. call does nothing.
     */
    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null

    private var expressNo: String? = null

    private var expressCompanyCode: String? = null

    private var typePickerView: OptionsPickerView<ExpressType>? = null

    /**
     * Filled only by getExpressNo; a picker position is used directly as an index into this list.
     */
    private val mTypeList: MutableList<ExpressType> = ArrayList()

    private val mAdapter: ReturnExpressAdapter by lazy { ReturnExpressAdapter() }

    /**
     * This same list instance is handed to the adapter and is cleared and refilled in place on
     * each tracking result.
     */
    private val mDataList: MutableList<ReturnExpressItemBean> = arrayListOf()

    override fun injectComponent() {
        DaggerReturnComponent.builder()
            .appComponent(appComponent)
            .returnModule(ReturnModule(this))
            .build()
            .inject(this)
    }

    override fun initView() {
        initAppBar("退货发货")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        // If the extra is absent, mBean stays null and the later requests send a null returnNo and
        // phone number.
        mBean = intent.getParcelableExtra("model")
        rv_return.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    override fun initData() {
        returnPresent?.getExpressNo(mBean?.returnNo)
    }

    override fun setListener() {
        iv_back.setOnNoMultiClick {
            onMultiClick {
                onBackPressed()
            }
        }
        tv_reset.setOnNoMultiClick {
            onMultiClick {
                onBackPressed()
            }
        }
        cl_qiehuan.setOnNoMultiClick {
            onMultiClick {
                // The list is empty until getExpressNo returns at least one entry, so the picker
                // is never opened empty.
                if (mTypeList.isEmpty()) {
                    ToastUtil.showToast("无法获取单号")
                    return@onMultiClick
                }
                showTypeDialog()
            }
        }
        cl_leixing.setOnNoMultiClick {
            onMultiClick {
                val bundle = Bundle()
                bundle.putBoolean("isShow", false)
                bundle.putParcelable("model", mBean)
                startActivity(ReturnDetailShowActivity::class.java, bundle)
            }
        }
    }

    private fun showTypeDialog() {
        // A new picker is built on every tap; its callback stores the chosen number and company
        // code and requests that number's tracking list.
        typePickerView = SoftReference(
            OptionsPickerView.Builder(this) { options1, option2, options3, v ->
                val beanList = mTypeList[options1]
                tv_qiehuan.text = beanList.expressNo
                expressNo = beanList.expressNo
                expressCompanyCode = beanList.expressCompanyCode
                returnPresent?.getExpressList(
                    mBean?.returnNo, expressNo, expressCompanyCode, mBean?.inContactMobile
                )
            }.build()
        ).get() as OptionsPickerView<ExpressType>
        // Feeding the picker the current mTypeList keeps the selected index aligned with the
        // entries read in the callback.
        typePickerView!!.setPicker(mTypeList)
        typePickerView?.show()
    }

    override fun setPresenter(presenter: ReturnPresent?) {
        this.returnPresent = presenter
    }

    override fun bindLayout(): Int =
        R.layout.activity_return_express

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // A null message from the presenter falls back to a generic retry prompt.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getExpressList(results: ReturnExpressListBean?) {
        dismissLoadingDialog()
        mDataList.clear()
        mDataList.addAll(results?.list!!)
        // Only the final element is flagged; for three items, index 2 gets last = true and the
        // others are left unchanged.
        mDataList.forEachIndexed { index, returnExpressItemBean ->
            if (index == mDataList.size - 1) returnExpressItemBean.last = true
        }
        mAdapter.setNewData(mDataList)
    }

    /**
     * A null or empty result leaves mTypeList empty, so no tracking request is made and the switch
     * control only shows a toast.
     */
    override fun getExpressNo(results: List<ReturnExpressBean>?) {
        mTypeList.clear()
        results?.forEach {
            mTypeList.add(
                ExpressType(
                    it.expressNo,
                    it.expressCompanyCode
                )
            )
        }
        if (mTypeList.isNotEmpty()) {
            tv_qiehuan.text = mTypeList[0].expressNo//初始化选中第一个为当前显示物流
            // The first entry's list is requested without writing expressNo or expressCompanyCode,
            // which only the picker callback sets.
            returnPresent?.getExpressList(
                mBean?.returnNo,
                mTypeList[0].expressNo,
                mTypeList[0].expressCompanyCode,
                mBean?.inContactMobile
            )
        }
    }
}

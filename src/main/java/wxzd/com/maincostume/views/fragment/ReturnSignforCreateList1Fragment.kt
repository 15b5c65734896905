/*
 * Lists the groups of one sign-for record and lets the user add to it or open a row. The flag and
 * the ReturnSignCreate bean come in through the arguments. initViews copies the return number from
 * the bean, and every onResume sends that number with the flag to getAppReturnApplyGroup. The
 * reply replaces the whole list shown by the adapter. The add button and each row's buttons open
 * other screens, passing the same return number.
 */
package wxzd.com.maincostume.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_return_signfor_create_list1.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnSignforCreateList1Adapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnSignYichangView
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnSignCreate
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.views.avtivity.ReturnSignforAddActivity
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailShowActivity

class ReturnSignforCreateList1Fragment() : BaseFragment<ReturnPresent>(), ReturnSignYichangView {
    // The flag and the sign-for live in the arguments, which the framework hands back to the
    // fragment it re-creates through the no-argument constructor (rotation, process death).
    constructor(isReturnApplyFlag: String, mBean: ReturnSignCreate) : this() {
        arguments = Bundle().apply { putString("isReturnApplyFlag", isReturnApplyFlag); putParcelable("mBean", mBean) }
    }
    /**
     * The non-null assertion throws NullPointerException unless the two-argument constructor
     * filled the arguments.
     */
    private val isReturnApplyFlag get() = requireArguments().getString("isReturnApplyFlag")!!
    private val mBean get() = requireArguments().getParcelable<ReturnSignCreate>("mBean")!!
    /**
     * Set from mBean in initViews and read by onResume and the click handlers; it may be null or
     * the text "null".
     */
    private var returnNo: String? = null
    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
        // Handed to the base too, whose onDestroy cancels the requests still in flight.
        super.setPresenter(presenter)
    }

    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    private val mDataList = ArrayList<ReturnPileBean>()
    private val mAdapter: ReturnSignforCreateList1Adapter by lazy { ReturnSignforCreateList1Adapter() }


    override fun injectComponent() {
        DaggerReturnComponent.builder()
                .appComponent(getAppComponent())
                .returnModule(ReturnModule(this))
                .build()
                .inject(this)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_return_signfor_create_list1
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        returnNo = mBean.returnNo

        rv_allot_list.adapter = mAdapter
        // The empty view covers the time before the first response and any empty reply.
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    override fun iniData() {
    }

    override fun onResume() {
        super.onResume()
        // A missing or blank return number is sent as the literal "returnNo"
        returnPresent?.getAppReturnApplyGroup(if (returnNo =="null" || returnNo.isNullOrBlank())"returnNo" else returnNo!!,isReturnApplyFlag )
    }
    override fun initListener() {
        // Opens the add screen in its visible mode, passing the return number and the whole
        // sign-for bean.
        tv_add.setOnNoMultiClick {
            onMultiClick {
                startActivity(Intent(activity, ReturnSignforAddActivity::class.java).putExtra("visible", true)
                        .putExtra("returnNo", returnNo).putExtra("signmodel", mBean))

            }
        }
        // The row position is ignored, so every row sends the same return number; clicks on child
        // views with other ids do nothing.
        mAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.tv_show) {
                startActivity(Intent(activity, ReturnSignforCreateListDetailShowActivity::class.java)
                        .putExtra("returnNo", returnNo))

            } else if (view.id == R.id.tv_delivery) {

                // Delivery opens the same add screen with the same extras as tv_add.
                startActivity(Intent(activity, ReturnSignforAddActivity::class.java).putExtra("visible", true)
                        .putExtra("returnNo", returnNo).putExtra("signmodel", mBean))

            }
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()

        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * The reply replaces the old rows instead of adding to them, and the adapter is given the same
     * list instance again.
     */
    override fun getAppReturnApplyGroup(result: List<ReturnPileBean>?) {
        dismissLoadingDialog()
        mDataList.clear()
        mDataList.addAll(result!!)
        mAdapter.setNewData(mDataList)
    }


}

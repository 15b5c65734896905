/*
 * Shows the products of one return in a list, with a button that leads either to the pile list or
 * to signing. The tab position given at construction picks the request: onResume asks the
 * presenter for getReturnDetailList when position is 0, otherwise for getReturnDetailList1 with a
 * type code built as "0" + (position + 1). Both callbacks clear mDataList, turn each row into a
 * ReturnPileBeanA carrying that code, and hand the list back to the adapter. iniData shows a
 * loading dialog that error and both list callbacks dismiss.
 */
package wxzd.com.maincostume.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_return_sign_detail.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnDetail1Adapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnAdd1Bean
import wxzd.com.maincostume.model.ReturnAddBean
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnPileBean1
import wxzd.com.maincostume.model.ReturnPileBeanA
import wxzd.com.maincostume.model.SignProducts
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.views.avtivity.ReturnSignforList2Activity
import wxzd.com.maincostume.views.avtivity.ReturnSignforListActivity

/**
 * Description 退货申请桩列表
 */
class ReturnSignDetailFragment() : BaseFragment<ReturnPresent>(), ReturnDetailView {
    // The tab and return (and the model setSearchMap hands over) live in the arguments, which the
    // framework hands back to the fragment it re-creates through the no-argument constructor
    // (rotation, process death).
    constructor(position: Int, returnNo: String) : this() {
        arguments = Bundle().apply { putInt("position", position); putString("returnNo", returnNo) }
    }
    /**
     * Read from the arguments on every access; requireArguments throws IllegalStateException when
     * no arguments were set.
     */
    private val position get() = requireArguments().getInt("position")
    /**
     * Null when the bundle has no "returnNo" entry.
     */
    private val returnNo get() = requireArguments().getString("returnNo")

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
        // Handed to the base too, whose onDestroy cancels the requests still in flight.
        super.setPresenter(presenter)
    }

    /**
     * Created on first use, which is in initViews, so the view callbacks below always find it
     * bound to rv_return.
     */
    private val mAdapter: ReturnDetail1Adapter by lazy { ReturnDetail1Adapter() }
    private val mDataList = ArrayList<ReturnPileBeanA>()
    private val mProducts = ArrayList<SignProducts>()

    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    /**
     * Set only through setSearchMap, into the arguments. Until then it is null, and it is sent as
     * the "model" extra when position is 0.
     */
    private val mBean get() = requireArguments().getParcelable<Content1>("model")
    /**
     * Writes into the existing arguments bundle, so the fragment must already have arguments, as
     * the two-argument constructor gives it.
     */
    fun setSearchMap(content1: Content1) {
        requireArguments().putParcelable("model", content1)

    }

    override fun injectComponent() {
        DaggerReturnComponent.builder()
                .appComponent(getAppComponent())
                .returnModule(ReturnModule(this))
                .build()
                .inject(this)
    }


    override fun getLayoutResID(): Int {
        return R.layout.fragment_return_sign_detail
    }


    override fun initViews(view: View, savedInstanceState: Bundle?) {

        rv_return.adapter = mAdapter
        rv_return.setHasFixedSize(true)
        rv_return.isNestedScrollingEnabled = false
        // Shown while mDataList is empty, which includes the time before the first response
        // arrives.
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        // The adapter gets the same list instance that the callbacks clear and refill.
        mAdapter.setNewData(mDataList)
        if (position == 0) {
            tv_commit.text = "查看桩列表"
        } else {
            tv_commit.text = "去签收"

        }
    }

    /**
     * The dialog stays up until error or one of the list callbacks dismisses it.
     */
    override fun iniData() {
        showLoadingDialog()

    }

    /**
     * The list reloads each time the fragment resumes, so returning from the opened activities
     * shows fresh counts.
     */
    override fun onResume() {
        super.onResume()
        if (position == 0) {
            returnPresent?.getReturnDetailList(returnNo)
        } else {
            // The tab index becomes a type code: position 1 gives "02", and position 9 would give
            // "010".
            returnPresent?.getReturnDetailList1("0" + (position + 1), returnNo)

        }
    }

    override fun initListener() {
        tv_commit.setOnNoMultiClick {

            onMultiClick {
                if (position == 0) {
                    //查看桩列表
                    startActivity(Intent(activity, ReturnSignforListActivity::class.java).putExtra("model", mBean))
                } else {
                    //签收
                    startActivity(Intent(activity, ReturnSignforList2Activity::class.java)
                            .putExtra("position", position).putExtra("returnNo", returnNo))

                }
            }
        }
    }


    private fun postData() {
        for (a in mDataList) {
            mProducts.add(SignProducts(a.productErp, a.productNum.toString()))
        }
        returnPresent?.postSignReturn(returnNo, "0" + (position + 1), mProducts)

    }


    override fun error(errorMsg: String?) {
        dismissLoadingDialog()

        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Answer to getReturnDetailList, used only by tab 0.
     */
    override fun getReturnDetailList(results: Response<List<ReturnPileBean>>?) {
        dismissLoadingDialog()

        mDataList.clear()
        for (bean in results?.results!!) {
            // Each row is tagged with this tab's type code, for example "01" on tab 0.
            mDataList.add(ReturnPileBeanA(bean.productErp, bean.productName, bean.productNum, "0" + (position + 1), bean.productSignNum))
        }
        mAdapter.setNewData(mDataList)
    }

    /**
     * Answer to getReturnDetailList1, whose rows sit under results.content.
     */
    override fun getReturnDetailList1(results: Response<ReturnPileBean1>?) {
        dismissLoadingDialog()

        mDataList.clear()
        val bean = results?.results
        for (bean in bean?.content!!) {
            mDataList.add(ReturnPileBeanA(bean.productErp, bean.productName, bean.productNum, "0" + (position + 1), bean.productSignNum))
        }
        mAdapter.setNewData(mDataList)
    }

    override fun getReturnTypeList(results: Response<ReturnAddBean>?) {
    }

    override fun getReturnTypeList1(results: Response<ReturnAdd1Bean>?) {
    }

    override fun postPillarData(results: Response<Any>?) {
    }

    override fun postReturnCommit(results: Response<Any>?) {
    }

}

/*
 * Shows one return's details on one tab, where the position argument picks both the data source
 * and the adapter for the second list. The arguments carry the tab, the return number and the
 * model that setSearchMap stores. On every resume, onResume asks ReturnPresent for data, and the
 * presenter's callbacks refill the backing lists and hand them to the adapters. Tab 0 fills the
 * upper list with the return's detail rows and the lower list with the pile page of the model's
 * return. Other tabs fetch one typed list and show the same rows in both lists. Each callback
 * dismisses the loading dialog that iniData opens.
 */
package wxzd.com.maincostume.views.fragment

import android.os.Bundle
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_return_show_detail.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnCreateList3Adapter
import wxzd.com.maincostume.adapter.ReturnCreateListAdapter
import wxzd.com.maincostume.adapter.ReturnDetailAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailShowView
import wxzd.com.maincostume.dagger.view.ReturnDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.Content3
import wxzd.com.maincostume.model.ReturnAdd1Bean
import wxzd.com.maincostume.model.ReturnAddBean
import wxzd.com.maincostume.model.ReturnCreatePileBean
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnPileBean1
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class ReturnDetailShowFragment() :
    BaseFragment<ReturnPresent>(), ReturnDetailShowView, ReturnDetailView {
    // The tab and return (and the model setSearchMap hands over) live in the arguments, which the
    // framework hands back to the fragment it re-creates through the no-argument constructor
    // (rotation, process death).
    constructor(position: Int, returnNo: String) : this() {
        arguments = Bundle().apply { putInt("position", position); putString("returnNo", returnNo) }
    }
    /**
     * Read from the arguments on each access, so it throws if the fragment was built through the
     * no-argument constructor and no arguments were set.
     */
    private val position get() = requireArguments().getInt("position")
    private val returnNo get() = requireArguments().getString("returnNo")

    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null
    /**
     * Null until setSearchMap runs; tab 0 then passes a null return number to getPilePage.
     */
    private val mBean get() = requireArguments().getParcelable<Content1>("model")
    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
        // Handed to the base too, whose onDestroy cancels the requests still in flight.
        super.setPresenter(presenter)
    }

    /**
     * Needs arguments already present, as the two-argument constructor sets them. Storing the
     * model before onResume lets tab 0's pile request use its return number.
     */
    fun setSearchMap(content1: Content1) {
        requireArguments().putParcelable("model", content1)
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this))
            .build()
            .inject(this)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_return_show_detail

    private val mAdapter: ReturnDetailAdapter by lazy { ReturnDetailAdapter() }
    private val mDataList: ArrayList<ReturnPileBean> = arrayListOf()
    private val mDataList1: ArrayList<Content3> = arrayListOf()
    /**
     * Built lazily on first use in initViews; if the fragment has no context then, it stays null
     * and the ?. calls below do nothing.
     */
    private val mAdapter1: ReturnCreateListAdapter? by lazy {
        context?.let { ReturnCreateListAdapter(it) }
    }
    private val mAdapter2: ReturnCreateList3Adapter? by lazy {
        context?.let { ReturnCreateList3Adapter(position) }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        rv_return.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
        if (position == 0) {
            rv_return1.adapter = mAdapter1
            mAdapter1?.setEmptyView(showEmptyView(0, "暂无数据"))
            mAdapter1?.setNewData(mDataList1)
        } else {
            rv_return1.adapter = mAdapter2
            mAdapter2?.setEmptyView(showEmptyView(0, "暂无数据"))
            // Shares mDataList with the upper adapter, so after getReturnDetailList1 both lists
            // show the same rows.
            mAdapter2?.setNewData(mDataList)
        }
    }

    override fun iniData() {
        showLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        // The requests run on every resume, not once, so each callback clears its list before
        // adding to avoid duplicated rows.
        if (position == 0) {
            returnPresent?.getReturnDetailList(returnNo)
            returnPresent?.getPilePage(mBean?.returnNo)
        } else {
            // The tab index becomes a type code by string concatenation: position 1 gives "02" and
            // position 2 gives "03", while position 9 gives "010".
            returnPresent?.getReturnDetailList1("0" + (position + 1), returnNo)
        }
    }

    override fun initListener() {
        tv_back.setOnNoMultiClick {
            onMultiClick {
                activity!!.finish()
            }
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getReturnDetailList(results: Response<MutableList<ReturnPileBean>>?) {
        dismissLoadingDialog()
        mDataList.clear()
        // The !! requires a non-null response body; the list is replaced, not appended to.
        mDataList.addAll(results?.results!!)
        mAdapter.setNewData(mDataList)
    }

    override fun getReturnDetailList1(results: Response<ReturnPileBean1>?) {
        dismissLoadingDialog()
        mDataList.clear()
        val mBean = results?.results!!
        // Copies each entry's productErp, productName, productNum and productSignNum, in that
        // order, into a new ReturnPileBean.
        for (i in mBean.content) {
            mDataList.add(ReturnPileBean(i.productErp, i.productName, i.productNum, i.productSignNum))
        }
        mAdapter.setNewData(mDataList)
        // Only tabs other than 0 attach mAdapter2 to a list, so on tab 0 this update is not
        // displayed.
        mAdapter2?.setNewData(mDataList)
    }

    override fun postReturnCommit(results: Response<Any>?) {
        ToastUtil.showToast("提交成功")
        activity!!.finish()
    }

    override fun getReturnTypeList(results: Response<ReturnAddBean>?) {

    }

    override fun getReturnTypeList1(results: Response<ReturnAdd1Bean>?) {

    }

    override fun postPillarData(results: Response<Any>?) {

    }

    override fun getPilePage(results: Response<ReturnCreatePileBean>?) {
        dismissLoadingDialog()
        // Only tab 0 requests this page; its content replaces the lower list's rows.
        val mBean = results?.results!!
        mDataList1.clear()
        mDataList1.addAll(mBean.content)
        mAdapter1?.setNewData(mDataList1)
    }
}

/*
 * Shows the list of items for one return on one tab, and on the first tab lets the user submit it.
 * The Dagger-injected presenter loads the tab's list on every resume, and the answer comes back
 * through the ReturnDetailView callbacks. These refill the shared mDataList and hand it to the
 * adapter. The loading dialog opens in iniData and closes in those callbacks or in error.
 * setSearchMap needs arguments, so it works only on an instance built with the two-argument
 * constructor.
 */
package wxzd.com.maincostume.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnDetailAdapter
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
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.views.avtivity.ReturnCreateList2Activity
import wxzd.com.maincostume.views.avtivity.ReturnCreateListActivity

class ReturnDetailFragment() : BaseFragment<ReturnPresent>(),
    ReturnDetailView {
    // The tab and return (and the model setSearchMap hands over) live in the arguments, which the
    // framework hands back to the fragment it re-creates through the no-argument constructor
    // (rotation, process death).
    constructor(position:Int, returnNo:String) : this() {
        arguments = Bundle().apply { putInt("position", position); putString("returnNo", returnNo) }
    }
    /**
     * Both getters read the arguments on each access, so they also hold after the fragment is
     * re-created.
     */
    val position get() = requireArguments().getInt("position")
    val returnNo get() = requireArguments().getString("returnNo")
    override fun setPresenter(presenter: ReturnPresent?) {
        this.returnPresent = presenter
        // Handed to the base too, whose onDestroy cancels the requests still in flight.
        super.setPresenter(presenter)
    }

    private val mAdapter: ReturnDetailAdapter by lazy { ReturnDetailAdapter() }
    private val mDataList = ArrayList<ReturnPileBean>()
     /**
      * Null until setSearchMap has stored a model, because getParcelable returns null for a
      * missing key.
      */
     val mBean get() = requireArguments().getParcelable<Content1>("model")
    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null
    fun setSearchMap(content1:Content1){
        // requireArguments throws IllegalStateException if the no-argument constructor was used
        // and nothing set the arguments.
        requireArguments().putParcelable("model", content1)
    }


    override fun getLayoutResID(): Int {
        return R.layout.fragment_return_detail
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent((appComponent)).returnModule(ReturnModule(this))
            .build().inject(this)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_return).adapter=mAdapter
        mAdapter.setEmptyView(showEmptyView(0,"暂无数据"))
        // The adapter keeps this same list; later callbacks clear and refill it in place.
        mAdapter.setNewData(mDataList)
    }

    override fun iniData() {
     showLoadingDialog()
    }

    /**
     * Reloading on every resume also refreshes the list after the user returns from one of the
     * create screens.
     */
    override fun onResume() {
        super.onResume()
        if (position==0){
            requireView().findViewById<View>(R.id.tv_reset).visibility=View.VISIBLE
            returnPresent?.getReturnDetailList(returnNo)
        }else{
            requireView().findViewById<View>(R.id.tv_reset).visibility=View.GONE
            // The tab code is built by string concatenation: position 1 gives "02" and position 2
            // gives "03".
            returnPresent?.getReturnDetailList1("0"+(position+1),returnNo)
        }

    }


    override fun initListener() {
        requireView().findViewById<View>(R.id.tv_add).setOnNoMultiClick {
            onMultiClick {
                if (position==0) {
                    // The first tab's create screen gets the whole model; the other tabs get only
                    // the tab position and return number.
                    startActivity(Intent(activity,ReturnCreateListActivity::class.java).putExtra("model", mBean))
                }else{
                    startActivity(Intent(activity,ReturnCreateList2Activity::class.java).putExtra("position",position).putExtra("returnNo",returnNo))
                }
            }
        }
        requireView().findViewById<View>(R.id.tv_reset).setOnNoMultiClick{
            onMultiClick {
                if (position==0) {
                    // Submits mBean's return number, not the returnNo argument, so a null model
                    // sends null.
                    returnPresent?.postReturnCommit(mBean?.returnNo)
                }
            }
        }

    }

    override fun getReturnTypeList(returnAddBean: Response<ReturnAddBean>?) {

    }

    override fun getReturnTypeList1(returnAddBean1: Response<ReturnAdd1Bean>?) {

    }

    override fun getReturnDetailList(results: Response<List<ReturnPileBean>>?) {
        dismissLoadingDialog()
        mDataList.clear()
        // A null response or null results throws at !!, which leaves the loading dialog already
        // closed and the old list cleared.
        mDataList.addAll(results?.results!!)
        mAdapter.setNewData(mDataList)
    }

    override fun getReturnDetailList1(results: Response<ReturnPileBean1>?) {
        dismissLoadingDialog()
        mDataList.clear()
        for (i in results?.results!!.content){
            // Each paged content entry becomes a ReturnPileBean with its ERP code, name, count and
            // signed count, in that order.
            mDataList.add(ReturnPileBean(i.productErp,i.productName,i.productNum,i.productSignNum))
        }
        mAdapter.setNewData(mDataList)
    }

    override fun postReturnCommit(results: Response<Any>?) {
        ToastUtil.showToast("提交成功")
        // After a successful submit, the host activity closes.
        requireActivity().finish()

    }

    override fun postPillarData(results: Response<Any>?) {

    }

    override fun error(errorMsg: String?) {
     dismissLoadingDialog()
        // A null message falls back to the generic retry text.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }
}

/*
 * Shows the products of one return order for sign-off, lets the user set a signed count for each
 * product and submits those counts. initData opens a loading dialog and asks the presenter for the
 * detail list and a type list. The presenter answers through the view callbacks, and
 * getReturnDetailList1 or error closes the dialog. Detail rows are copied into mDataList, which
 * the adapter shares as its data, so the plus and minus buttons edit rows in place. postData turns
 * mDataList into SignProducts and posts them, and a successful post closes the screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.widget.ImageButton
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.BarUtils

import javax.inject.Inject

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnSignforDetail2Adapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnBaseView
import wxzd.com.maincostume.dagger.view.ReturnDetailView
import wxzd.com.maincostume.dagger.view.ReturnSignforView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.ReturnAdd1Bean
import wxzd.com.maincostume.model.ReturnAddBean
import wxzd.com.maincostume.model.ReturnAddType1Bean
import wxzd.com.maincostume.model.ReturnAddTypeBean
import wxzd.com.maincostume.model.ReturnListBean
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnPileBean1
import wxzd.com.maincostume.model.ReturnPileBeanA
import wxzd.com.maincostume.model.ReturnSignforBean
import wxzd.com.maincostume.model.ReturnType
import wxzd.com.maincostume.model.SignProducts
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.SlideRecyclerView

class ReturnSignforList2Activity : BaseActivity<ReturnPresent>(), ReturnDetailView, ReturnSignforView {
    private var itemPosition: Int = 0
    private var mPage: Int = 0
    private  var picker: OptionsPickerView<ReturnType>? = null
    /**
     * Return order number from the intent; it is passed unchanged to both the detail request and
     * the submit.
     */
    private var returnNo: String? = ""
    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null
    private var mIsRefresh = true
    private val mAdapter by lazy { ReturnSignforDetail2Adapter() }
    /**
     * Taken from the intent extra "position" (default 1). It picks which type list to request and
     * forms the two-digit type code "0"+(position+1), so 1 gives "02".
     */
    private var position=1

    override fun setPresenter(presenter: ReturnPresent?) {
        this.returnPresent = presenter
    }

    /**
     * returnPresent stays null until this injection runs, and every returnPresent?. call before
     * that does nothing.
     */
    override fun injectComponent() {
        DaggerReturnComponent.builder()
                .appComponent(getAppComponent())
                .returnModule(ReturnModule(this as ReturnBaseView))
                .build()
                .inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_signfor_list2
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title_c).setText("添加")
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar))
        position = intent.getIntExtra("position",1)
        returnNo = intent.getStringExtra("returnNo")
        val rvAllotDetail: SlideRecyclerView = findViewById(R.id.rv_allot_list)
        //设置适配
        rvAllotDetail.adapter = mAdapter
        // The adapter is handed mDataList itself, so later clear and add calls on that list change
        // the adapter's rows; the empty view shows until rows arrive.
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)

    }

    override fun initData() {
        showLoadingDialog()
        // Position 1 asks for type "02" and position 2 asks for "03".
        returnPresent?.getReturnDetailList1("0"+(position+1), returnNo)
        // Position 1 loads pillar types and any other value loads spare types; both fill
        // configList.
        if(position==1) {
            returnPresent?.getReturnTypeList()
        }else{
            returnPresent?.getReturnTypeList1()
        }
    }

    override fun setListener() {
        findViewById<ImageButton>(R.id.iv_back_1).setOnNoMultiClick { onMultiClick { finish() } }
        findViewById<TextView>(R.id.tv_commit).setOnNoMultiClick{onMultiClick {
            // Nothing is posted when the list is empty.
            if (mDataList.isNotEmpty()) postData()
        }}
        // Inside this listener, position is the tapped row index, shadowing the field of the same
        // name.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_jia->{
                    // Plus caps the signed count at 99, and a value above 99 is pulled back to 99.
                    if (mDataList[position].productSignNum >= 99) {
                        mDataList[position].productSignNum = 99
                    } else {
                        mDataList[position].productSignNum += 1

                    }
                }
                R.id.tv_jian->{
                    // Minus stops at 1, so a count of 1 or less is left unchanged.
                    if (mDataList[position].productSignNum > 1) {
                        mDataList[position].productSignNum -= 1

                    }
                }
            }
            // Redraws only the tapped row to show its new count.
            mAdapter.notifyItemChanged(position)
        }
    }

    private val mProducts = ArrayList<SignProducts>()
    fun postData(){
        // Cleared first so that a second submit does not send duplicate rows.
        mProducts.clear()
        mDataList.forEach {
            mProducts.add(SignProducts(it.productErp,it.productSignNum.toString()))
        }
        // Counts are sent as strings, together with the same type code that was used to load the
        // list.
        returnPresent?.postSignReturn(returnNo,"0"+(position+1),mProducts)
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // Falls back to a generic retry message when the error text is null.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }
    val mDataList = ArrayList<ReturnPileBeanA>()
    private var configList = mutableListOf<ReturnType>()
    private var typeList = mutableListOf<ReturnAddTypeBean>()
    private var typeList1 = mutableListOf<ReturnAddType1Bean>()
    override fun getReturnTypeList1(results: Response<ReturnAdd1Bean>?) {
        configList.clear()
        typeList1.clear()
        // A null response or body leaves both lists empty.
        if (results?.results != null) {
            typeList1.addAll(results.results.content)
            for (i in typeList1.indices) {
                configList.add(ReturnType(typeList1[i].spareTypeName, typeList1[i].spareTypeErpNo))
            }
        }
    }

    override fun getReturnTypeList(results: Response<ReturnAddBean>?) {
        configList.clear()
        typeList.clear()
        if (results?.results != null) {
            typeList.addAll(results.results.content)
            for (i in typeList.indices) {
                // Uses the model name when the pillar name is empty.
                configList.add(ReturnType(typeList[i].pillarName.ifEmpty { typeList[i].pillarModelName }, typeList[i].pillarErpCode))
            }
        }
    }

    override fun getReturnDetailList(results: Response<List<ReturnPileBean>>?) {
    }

    override fun getReturnList1(results: Response<ReturnListBean>?) {
    }

    override fun postReturnCommit(results: Response<Any>?) {
    }

    override fun getSignCount(results: Response<ReturnSignforBean>?) {
    }

    /**
     * On success the screen shows a toast and closes without reloading.
     */
    override fun postSignReturn(results: Response<Any>?) {
        ToastUtil.showToast("提交成功")
        finish()
    }

    override fun getReturnDetailList1(results: Response<ReturnPileBean1>?) {
        dismissLoadingDialog()
        mDataList.clear()
        val bean = results?.results
        // The !! requires a non-null body.
        bean!!.content.forEach {
            // Each server row becomes a ReturnPileBeanA that carries the same type code and takes
            // the server's signed count as its starting value.
            mDataList.add(ReturnPileBeanA(it.productErp,it.productName,it.productNum,"0"+(position+1),it.productSignNum))
        }
        mAdapter.setNewData(mDataList)
    }

    override fun postPillarData(results: Response<Any>?) {
        ToastUtil.showToast("操作成功")
        finish()
    }

    override fun postSignData(results: Response<Any>?) {
    }

}

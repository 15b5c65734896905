/*
 * Lets the user build the list of products to sign for under one return request and submit it. On
 * start it reads the return record (mBean) and the type (position) from the intent, loads any
 * saved rows into mDataList, and loads the picker options for that type. The presenter answers
 * through the overridden view callbacks. A row is added empty and then filled by choosing from the
 * picker, by typing a code in the adapter, or by scanning; typing and scanning both look up the
 * name by code. itemPosition decides which row a picker choice, scan or lookup result is written
 * to, and commit checks every row before posting the whole list.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.BarUtils
import java.lang.ref.SoftReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_signfor_create_list2.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnSignforCreateList2Adapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnBaseView
import wxzd.com.maincostume.dagger.view.ReturnSignforList2View
import wxzd.com.maincostume.dagger.view.ReturnSignforPileView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Products
import wxzd.com.maincostume.model.ReturnPileBean1
import wxzd.com.maincostume.model.ReturnSignAddTypeBean
import wxzd.com.maincostume.model.ReturnSignAddTypeBean1
import wxzd.com.maincostume.model.ReturnSignCreate
import wxzd.com.maincostume.model.ReturnType
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.SlideRecyclerView

class ReturnSignforCreateList2Activity : BaseActivity<ReturnPresent>(), ReturnSignforList2View, ReturnSignforPileView {
    /**
     * Read by the picker callback, onActivityResult and both lookup callbacks, so it must point at
     * the right row before any of them runs. The adapter's search callback does not change it.
     */
    private var itemPosition = 0 //暂存点击position，用作添加或修改
    var mBean: ReturnSignCreate? = null
    private var mPage = 0
    private var picker: OptionsPickerView<ReturnType>? = null

    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    var searchCode = ""
    private var mIsRefresh = true
    /**
     * Each code the adapter reports is stored in searchCode and looked up at once, and the lookup
     * result lands in the row at itemPosition.
     */
    val mAdapter by lazy {
        ReturnSignforCreateList2Adapter {
            searchCode = it
            searchAction()
        }
    }

    /**
     * Also builds the product type code sent to the server as "0" + (position + 1), so 1 gives
     * "02". Type 1 uses the typeList lists and calls; any other value uses the typeList1 ones.
     */
    var position = 1 //默认类型1（图号）
    val mDataList = ArrayList<Products>()
    /**
     * Labels shown by the picker. They are rebuilt from typeList or typeList1 in the same order,
     * so a picker index also indexes the matching source list.
     */
    private val configList = mutableListOf<ReturnType>()
    private val typeList: MutableList<ReturnSignAddTypeBean> = mutableListOf() // 添加时的下拉列表
    private val typeList1: MutableList<ReturnSignAddTypeBean1> = mutableListOf()


    override fun setPresenter(presenter: ReturnPresent?) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this as ReturnBaseView))
            .build().inject(this)
    }

    override fun initView() {
        tv_title_c.text = "添加"
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        // A missing extra falls back to type 1.
        position = intent.getIntExtra("position", 1)
        mBean = intent.getParcelableExtra<ReturnSignCreate>("model")
        rv_allot_list.adapter = mAdapter
        // Later code changes mDataList and then only calls notify methods, so it relies on the
        // adapter showing this same list.
        mAdapter.emptyView = showEmptyView(0, "暂无数据")
        mAdapter.setNewData(mDataList)
    }

    override fun initData() {
        showLoadingDialog()
        // A blank or missing returnNo is sent as the literal text "returnNo".
        returnPresent?.getReturnSignCreateDetailList1(
            "0${position + 1}",
            if (mBean?.returnNo.isNullOrBlank()) "returnNo" else mBean?.returnNo
        )
        // Loads the picker options at the same time as the saved rows; the lists are filled in
        // getReturnListFindall or getReturnListFindall1.
        if (position == 1)
            returnPresent?.getReturnSignTypeList()
        else
            returnPresent?.getReturnSignTypeList1()

    }

    fun searchAction() {
        // Closes the keyboard opened by et_delivery before the lookup starts.
        SystemUtils.hideInputMethod(this, et_delivery)
        showLoadingDialog()
        if (position == 1) {     //类型 1--图号 其他--备件对象
            returnPresent?.getReturnFindall(searchCode)
        } else {
            returnPresent?.getReturnFindall1(searchCode)
        }
    }


    override fun setListener() {
        iv_back_1.setOnNoMultiClick { onMultiClick { finish() } }
        tv_add.setOnNoMultiClick {
            onMultiClick {
                // The new row goes to the top with count 1 and isEdit true. Its ERP code and name
                // are empty, so commit refuses it until they are filled.
                mDataList.add(0, Products(productType = "0" + (position + 1), productErp = "", productName = "", productModelNo = "", productModelName = "", outStockNo = "", outStockName = "", outSupplierNo = "", outSupplierName = "", productSignNum = 1, productNum = 0, isEdit = true))
                mAdapter.notifyDataSetChanged()
            }
        }
        tv_commit.setOnNoMultiClick {
            onMultiClick {
                // Commit requires at least one row, and every row must have both productErp and
                // productName.
                if (mDataList.size == 0) {
                    ToastUtil.showToast("请先添加数据")
                    return@onMultiClick
                }
                //判断不能为空
                for (i in mDataList) {
                    if (i.productErp.isNullOrBlank() || i.productName.isNullOrBlank()) {
                        ToastUtil.showToast("请完善所有数据")
                        return@onMultiClick
                    }
                }
                showLoadingDialog()
                postData()
            }
        }
        // Inside this listener, position is the clicked row index and hides the type field of the
        // same name.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_jian -> {
                    // Rows added on this screen are removed when their count drops to 0, e.g. 1
                    // becomes 0 and the row goes. Rows loaded from the server never go below 1.
                    if (mDataList[position].isEdit) { //是新建的
                        mDataList[position].productSignNum -= 1
                        if (mDataList[position].productSignNum <= 0) {
                            mDataList.removeAt(position)
                        }
                    } else {
                        if (mDataList[position].productSignNum <= 1) {
                            mDataList[position].productSignNum = 1
                        } else
                            mDataList[position].productSignNum -= 1
                    }
                    mAdapter.notifyDataSetChanged()
                }
                R.id.tv_jia -> {
                    // The count is capped at 99, so pressing plus at 99 leaves it at 99.
                    if (mDataList[position].productSignNum >= 99) {
                        mDataList[position].productSignNum = 99
                    } else
                        mDataList[position].productSignNum += 1

                    mAdapter.notifyItemChanged(position)
                }
                R.id.tv_types -> {
                    itemPosition = position
                    showTypeDialog()
                }
                // Request code 163 is matched in onActivityResult, which writes the scanned code
                // into the row at itemPosition.
                R.id.iv_sao -> {  /// 扫码获取图谱号或编码，查询后设置
                    itemPosition = position
                    val intent = Intent(this@ReturnSignforCreateList2Activity, CustomCaptureActivity::class.java)
                    intent.putExtra("needCode", true)
                    startActivityForResult(intent, 163)
                }

            }
        }

    }

    internal fun postData() {   //提交数据
        returnPresent?.postReturnApplySign(
            mBean?.returnNo,//退库申请号
            mBean?.expressNo, //物流号
            "0" + (position + 1), //物料类型代码
            mBean?.expressCompanyCode,//物流公司代码
            mBean?.expressCompanyName,//物流公司名称
            mDataList
        )
    }


    /**
     * 弹出选择类型
     */
    private fun showTypeDialog() {
        // The callback runs when the user confirms a choice, and options1 indexes configList. The
        // built picker is wrapped in a SoftReference and read back with get() straight away.
        picker = SoftReference(OptionsPickerView.Builder(this) { options1, option2, options3, v ->
            //判断是否添加过
            var existPosition = -1;//默认-1，表示不存在
            val erp = configList[options1].erp
            // The clicked row itself is skipped. If several other rows share the ERP code, the
            // last index wins.
            mDataList.forEachIndexed { ix, it ->
                if (ix != itemPosition && it.productErp == erp) {
                    existPosition = ix
                }
            }
                if (existPosition == -1) { //不存在
                    //赋值点击item
                    if (position == 1) {
                        mDataList[itemPosition] = Products(
                            productType = "0" + (position + 1),
                            productErp = typeList[options1].erpCode,
                            productName = if (typeList[options1].matName!!.isNotEmpty()) typeList[options1].matName else typeList[options1].matModelName,
                            productModelNo = typeList[options1].matNo,
                            productModelName = typeList[options1].matModelName,
                            outStockNo = "", outStockName = "", outSupplierNo = "", outSupplierName = "",
                            productSignNum = mDataList[itemPosition].productSignNum,
                            productNum = mDataList[itemPosition].productNum, isEdit = true)
                    } else {
                        mDataList[itemPosition] = Products(
                            productType = "0" + (position + 1),
                            productErp = typeList1[options1].spareTypeErpNo,
                            productName = typeList1[options1].spareTypeName,
                            productModelNo = typeList1[options1].spareTypeNo,
                            productModelName = typeList1[options1].spareTypeName,
                            outStockNo = "",outStockName = "", outSupplierNo = "", outSupplierName = "",
                            productSignNum = mDataList[itemPosition].productSignNum,
                            productNum = mDataList[itemPosition].productNum, isEdit = true)
                    }

                } else { //存在
                    // Merges into the existing row instead of keeping a duplicate. For example,
                    // clicked row 0 with count 2 and existing row 3 with count 1 gives a count of
                    // 3 on that row, and row 0 is removed. The addition runs before the removal,
                    // so existPosition is still valid when it is used.
                    mDataList[existPosition].productSignNum += mDataList[itemPosition].productSignNum
                    mDataList.removeAt(itemPosition)
                }


            mAdapter.notifyDataSetChanged()
        }.build()).get() as OptionsPickerView<ReturnType>

        picker!!.setPicker(configList)
        picker?.show()
    }


    override fun bindLayout(): Int {
        return R.layout.activity_return_signfor_create_list2
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }


    /**
     * Only the first result is used, and it only renames the row at itemPosition. An empty result
     * leaves the row unchanged.
     */
    override fun getReturnFindall(results: Response<List<ReturnSignAddTypeBean>>?) {   //回显图号
        dismissLoadingDialog()
        if (results?.results != null && results.results.size >= 1) {
            // Same name fallback as the picker: matName, or matModelName when matName is empty.
            mDataList[itemPosition].productName = if (results.results[0].matName!!.isNotEmpty())
                results.results[0].matName else results.results[0].matModelName
            mAdapter.notifyItemChanged(itemPosition)
        }

    }

    override fun getReturnFindall1(results: Response<List<ReturnSignAddTypeBean1>>?) { //回显备件对象
        dismissLoadingDialog()
        if (results?.results != null && results.results.size >= 1) {
            mDataList[itemPosition].productName = results.results[0].spareTypeName
            mAdapter.notifyItemChanged(itemPosition)
        }
    }

    /**
     * Replaces every row with the saved ones. They are marked isEdit false, so the minus button
     * keeps them at a count of at least 1.
     */
    override fun getReturnSignCreateDetailList1(results: Response<ReturnPileBean1>?) { //暂存退库
        dismissLoadingDialog()
        mDataList.clear()
        results?.results!!.content.forEach {
            mDataList.add(
                Products(productType = "0" + (position + 1), productErp = it.productErp,
                    productName = it.productName, productModelNo = it.productModelNo,
                    productModelName = it.productModelName, outStockNo =it.outStockNo,
                    outStockName = it.outStockName, outSupplierNo = it.outSupplierNo,
                    outSupplierName = it.outSupplierName, productSignNum = it.productSignNum,
                    productNum = it.productNum, isEdit = false)
            )
        }
        mAdapter.setNewData(mDataList)
    }

    /**
     * configList is cleared first, so the picker shows only this list. When matName is empty, the
     * label falls back to matModelName.
     */
    override fun getReturnListFindall(results: Response<List<ReturnSignAddTypeBean>>?) { //下拉
        configList.clear()
        typeList.clear()
        if (results?.results != null) {
            typeList.addAll(results.results)
            typeList.forEach {
                configList.add(ReturnType(if (it.matName.isEmpty()) it.matModelName else it.matName!!, it.erpCode))
            }
        }
    }

    override fun getReturnListFindall1(results: Response<List<ReturnSignAddTypeBean1>>?) {
        configList.clear()
        typeList1.clear()
        if (results?.results != null) {
            typeList1.addAll(results.results)
            typeList1.forEach {
                // When spareTypeName is empty, the label falls back to spareTypeCategoryName.
                configList.add(ReturnType(if (it.spareTypeName.isEmpty()) it.spareTypeCategoryName else it.spareTypeName, it.spareTypeErpNo))
            }
        }
    }

    /**
     * The screen closes only after the server reports success; errors go to error() and keep the
     * list open.
     */
    override fun postReturnApplySign(results: Any?) {
        ToastUtil.showToast("提交成功")
        dismissLoadingDialog()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans are ignored, and 163 matches the scan request. The scanned code becomes
        // the row's ERP code and is then looked up to fill in its name.
        if (resultCode != Activity.RESULT_OK) return
        if (data != null && requestCode == 163) {
            val codeMsg: String = data.getStringExtra("pileCode") ?: ""
            if (codeMsg.isNotEmpty()) {
                mDataList[itemPosition].productErp = codeMsg
                searchCode = codeMsg
                searchAction()
            } else {
                ToastUtil.showToast("未获取到条码")
            }
        }

    }

}

/*
 * An Android screen that builds a list of up to ten products for one return order and then saves
 * or submits it. The products are pillars when position is 1 and spare parts otherwise. Dagger
 * fills returnPresent, and initData asks it for the existing lines, which getReturnDetailList1
 * loads into mDataList. That same list instance backs the adapter. Rows are added empty, filled
 * through ReturnLizhuActivity and onActivityResult (request 300), and resized with the plus and
 * minus buttons. postData then sends the whole list, and a successful postPillarData closes the
 * screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.BarUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_create_list2.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnCreateList2Adapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.ReturnAdd1Bean
import wxzd.com.maincostume.model.ReturnAddBean
import wxzd.com.maincostume.model.ReturnAddType1Bean
import wxzd.com.maincostume.model.ReturnAddTypeBean
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnPileBean1
import wxzd.com.maincostume.model.ReturnProducts
import wxzd.com.maincostume.model.ReturnType
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class ReturnCreateList2Activity : BaseActivity<ReturnPresent>(), ReturnDetailView {

    /**
     * Stores the presenter given through the view contract in the same field that Dagger injects
     * into.
     */
    override fun setPresenter(presenter: ReturnPresent) {
        this.returnPresent = presenter
    }

    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null

    override fun getReturnDetailList(results: Response<List<ReturnPileBean>>?) {

    }


    /**
     * Builds the return component with this activity as the view inside ReturnModule, which fills
     * returnPresent. Until that happens, every returnPresent?. call below does nothing.
     */
    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent)
            .returnModule(ReturnModule(this)).build().inject(this)
    }

    override fun postReturnCommit(results: Response<Any>) {

    }

    private var picker: OptionsPickerView<ReturnType>? = null

    private var mIsRefresh = true
    private var mPage: Int = 0
    private var returnNo: String? = null
    /**
     * Created on first access. The adapter is given mDataList itself, so changes to that list
     * appear after a notify call.
     */
    internal val mAdapter: ReturnCreateList2Adapter by lazy { ReturnCreateList2Adapter() }

    override fun initView() {

        tv_title_c.text = "添加"

        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)

        // A missing extra defaults position to 1, which means pillars. Across the screen it
        // becomes a type code of "0" plus position + 1, so 1 gives "02" and 0 gives "01".
        position = intent.getIntExtra("position", 1)
        returnNo = intent.getStringExtra("returnNo")

        rv_allot_list.adapter = mAdapter
        mAdapter.emptyView = showEmptyView(0, "暂无数据")
        // Hands over the very list that the click handlers and callbacks change.
        mAdapter.setNewData(mDataList)
    }

    internal var position: Int = 1

    override fun initData() {
        showLoadingDialog()
        // The loading dialog opened here is closed by getReturnDetailList1 on success or by error
        // on failure.
        returnPresent?.getReturnDetailList1("0${position + 1}", returnNo)
    }

    var mBean: ReturnAddTypeBean? = null
    var mBean1: ReturnAddType1Bean? = null
    internal val mDataList = ArrayList<ReturnProducts>()

    override fun setListener() {

        iv_back_1.setOnNoMultiClick {
            onMultiClick { finish() }
        }
        iv_add.setOnNoMultiClick {
            onMultiClick {
                // The limit counts every row, including rows loaded from the server.
                if (mDataList.size >= 10) {
                    ToastUtil.showToast("最大只能添加10条！")
                    return@onMultiClick
                }

                // The new row goes in at index 0 with empty product fields and quantity 1. Its
                // empty productName blocks save and submit until a product is picked.
                mDataList.add(
                    0,
                    ReturnProducts(
                        "0${position + 1}",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        1 )
                )
                mAdapter.notifyDataSetChanged()
            }
        }

        // Saving sends type "01" only when every row has a product name, and the first empty row
        // stops it with a toast. An empty list passes the check and is sent as it is.
        tv_add.setOnNoMultiClick {
            onMultiClick {
                for (products in mDataList) {
                    if (products.productName.isNullOrEmpty()) {
                        ToastUtil.showToast("请选择" + if (position == 1) "立柱" else "备件")
                        return@onMultiClick
                    }
                }
                postData("01")
            }
        }

        // Uses the same row check as save, then submits with "02".
        tv_commit.setOnNoMultiClick {
            onMultiClick {
                for (products in mDataList) {
                    if (products.productName.isEmpty()) {
                        ToastUtil.showToast("请选择" + if (position == 1) "立柱" else "备件")
                        return@onMultiClick
                    }
                }
                postData("02")
            }
        }

        // The lambda's position parameter hides the activity field, so the field is read as
        // this.position.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_select -> {
                    // Records which row the picker result should fill, for onActivityResult.
                    itemPosition = position
                    startActivityForResult(
                        Intent(
                            this,
                            ReturnLizhuActivity::class.java
                        ).putExtra("position", this.position), 300
                    )
                }
                R.id.tv_jia -> {
                    // Plus never pushes the quantity past 99: a row at 99 stays at 99.
                    if (mDataList[position].productNum >= 99) {
                        mDataList[position].productNum = 99
                    } else mDataList[position].productNum += 1
                    mAdapter.notifyItemChanged(position)
                }
                R.id.tv_jian -> {
                    // Minus removes a row once it reaches 0, for example 1 goes to 0 and the row
                    // is dropped. The full refresh is needed because later indices shift.
                    mDataList[position].productNum -= 1
                    if (mDataList[position].productNum == 0) mDataList.removeAt(position)

                    mAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    internal fun postData(saveOrSubmit: String) {
        // Sends the whole list with the return number, the type code and the save-or-submit flag.
        returnPresent?.postPillarData(returnNo, "0${position + 1}", saveOrSubmit, mDataList)
    }

    /**
     * Closes the loading dialog so it does not linger after a failed request. A null message falls
     * back to a generic text.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    private val configList: MutableList<ReturnType> = mutableListOf()

    private val typeList: MutableList<ReturnAddTypeBean> = mutableListOf()

    private val typeList1: MutableList<ReturnAddType1Bean> = mutableListOf()

    /**
     * Replaces configList with name and ERP pairs built from the spare-part types. The !! throws
     * when the response or its results is null.
     */
    override fun getReturnTypeList1(results: Response<ReturnAdd1Bean>?) {
        configList.clear()
        typeList1.clear()
        typeList1.addAll(results?.results!!.content)
        for (bean in typeList1) {
            configList.add(ReturnType(bean.spareTypeName, bean.spareTypeErpNo))
        }
    }

    override fun getReturnTypeList(results: Response<ReturnAddBean>?) {
        configList.clear()
        typeList.clear()
        typeList.addAll(results?.results!!.content)
        for (bean in typeList) {
            // An empty pillarName falls back to pillarModelName for the displayed name.
            configList.add(ReturnType(if (bean.pillarName.isEmpty()) bean.pillarModelName else bean.pillarName, bean.pillarErpCode))
        }
    }

    /**
     * Refills mDataList in place from the server lines. The type code comes from position, not
     * from each bean.
     */
    override fun getReturnDetailList1(results: Response<ReturnPileBean1>?) {
        dismissLoadingDialog()
        mDataList.clear()
        for (bean in results?.results!!.content) {
            mDataList.add(
                ReturnProducts(
                    "0${position + 1}",
                    productErp = bean.productErp,
                    productName = bean.productName,
                    productModelNo = bean.productModelNo,
                    productModelName = bean.productModelName,
                    outStockNo = bean.outStockNo,
                    outStockName = bean.outStockName,
                    productNum = bean.productNum
                )
            )
        }
        mAdapter.setNewData(mDataList)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_create_list2
    }

    /**
     * Runs when a save or submit succeeds: shows a toast and closes the screen.
     */
    override fun postPillarData(results: Response<Any>) {
        ToastUtil.showToast("操作成功")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the picker request 300 when it returns OK with data.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 300) {
            val erp = data.getStringExtra("erp")
            if (position == 1) {
                mBean = data.getParcelableExtra("model")
            } else mBean1 = data.getParcelableExtra("model")
            // Another row that already holds the chosen product, -1 if none
            var index = -1
            // Looks for another row that already holds the chosen ERP code. If several match, the
            // last one found is used.
            mDataList.forEachIndexed { index1, products ->
                if (products.productErp == erp && index1 != itemPosition) {
                    index = index1
                }
            }
            // With no duplicate, the edited row takes the chosen product's fields and keeps its
            // quantity. A null bean field becomes the text "null" through toString.
            if (index == -1) {
                if (position == 1) {
                    mDataList[itemPosition] = ReturnProducts(
                        "0${position + 1}",
                        mBean?.pillarErpCode.toString(),
                        mBean?.pillarName?.ifEmpty { mBean?.pillarModelName }.toString(),
                        mBean?.pillarModelNo.toString(),
                        mBean?.pillarModelName.toString(),
                        mBean?.stockNo.toString(),
                        mBean?.stockName.toString(),
                        mDataList[itemPosition].productNum
                    )
                } else {
                    mDataList[itemPosition] = ReturnProducts(
                        "0${position + 1}",
                        mBean1?.spareTypeErpNo.toString(),
                        mBean1?.spareTypeName.toString(),
                        mBean1?.spareTypeNo.toString(),
                        mBean1?.spareTypeName.toString(),
                        mBean1?.stockNo.toString(),
                        mBean1?.stockName.toString(),
                        mDataList[itemPosition].productNum
                    )
                }
            } else {
                // With a duplicate, the quantities are merged into the existing row, for example 3
                // + 2 = 5, and the edited row is dropped. This merge is not capped at 99.
                mDataList[index].productNum += mDataList[itemPosition].productNum
                mDataList.removeAt(itemPosition)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The row the picker is editing, set just before the picker is launched.
     */
    private var itemPosition: Int = 0
}

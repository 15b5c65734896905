/*
 * Lets the user set spare-part counts and hands the chosen spares back to the caller. initView
 * reads the pile number, order status and any previously chosen spares from the intent. initData
 * then loads either every spare or only those enabled for that pile. setAmount copies the earlier
 * counts onto the loaded list before it is shown. Adapter edits replace entries in spares, and the
 * save button, which stays visible only for order status 3, returns the spares whose count is
 * positive.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.luck.picture.lib.utils.ToastUtils

import java.math.BigDecimal
import java.util.Collections

import kotlinx.android.synthetic.main.activity_spare_edit.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.EditSpareAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Spare

class EditSpareActivity : BaseActivity<BasePresenter>() {
    private var pileNo: String? = null
    /**
     * Stays -1 when the extra is missing, and any value other than 3 hides the save button.
     */
    private var orderStatus: Int? = -1

    var spares: ArrayList<Spare>? = null

    private val spareAdapter by lazy {
        // The callback receives an ERP number and a new count. It swaps the first spare with that
        // spareTypeErpNo for a copy holding the new useCount, and does nothing when spares is null
        // or nothing matches.
        EditSpareAdapter { s, amount ->
            spares?.firstOrNull { it.spareTypeErpNo == s }?.let {
                // replaceAll swaps every element equal to the match, so equal duplicates are all
                // updated.
                Collections.replaceAll(spares, it, it.copy(useCount = amount))
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_spare_edit
    }

    override fun initView() {
        initAppBar("备件")

        pileNo = intent?.getStringExtra(PILE_NO)

        orderStatus = intent?.getIntExtra("order.status", -1)

        // These earlier counts are read by setAmount before spares is replaced by the loaded list.
        spares = intent?.getParcelableArrayListExtra(SPARES)

        rvSpares.adapter = spareAdapter

        if (orderStatus != 3) {
            btnSave.visibility = View.GONE
        }
    }

    override fun setListener() {
        btnSave.setOnClickListener {
            // Only spares with a positive count are returned: null, "", "0" and "-2" are dropped,
            // "0.5" is kept. With no list (none passed in and none loaded) no spares are returned.
            val beans = spares?.filterNot {
                // toBigDecimalOrNull is checked first, so the BigDecimal constructor never sees
                // text that is not a number.
                it.useCount?.toBigDecimalOrNull() == null || (BigDecimal(it.useCount) <= BigDecimal.ZERO)
            } as ArrayList<Spare>?
            val data = Intent()
            data.putParcelableArrayListExtra(SPARES, beans)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun initData() {
        // With no pile number every spare is loaded; otherwise only the spares enabled for that
        // pile are loaded.
        if (pileNo == null) getAllSpare()
        else {
            getSpareByPileNo(pileNo ?: "")
        }
    }

    // 没有桩编号时获取全部备件
    private fun getAllSpare() {
        showLoadingDialog()

        NetRequest.request(
            MyApplication.getAppComponent().retrofit
                .create(RetrofitService::class.java).spares,
            object : CallBackListener<ArrayList<Spare>> {
                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@EditSpareActivity, errorMsg)
                }

                override fun onSuccess(data: Response<ArrayList<Spare>>) {
                    dismissLoadingDialog()
                    setAmount(data.results)
                }
            })
    }


    // 充电桩备件数量相关控制
    private fun getSpareByPileNo(pileNo: String) {
        showLoadingDialog()

        NetRequest.request(
            MyApplication.getAppComponent().retrofit
                .create(RetrofitService::class.java).findType(pileNo, "启用"),
            object : CallBackListener<ArrayList<Spare>> {
                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@EditSpareActivity, errorMsg)
                }

                override fun onSuccess(data: Response<ArrayList<Spare>>) {
                    dismissLoadingDialog()
                    setAmount(data.results)
                }
            })
    }

    private fun setAmount(source: ArrayList<Spare>) {
        // Each previously chosen spare lends its count to the first loaded spare with the same
        // spareTypeNo, and loaded spares with no match keep their own count. For example, if A was
        // passed with "2" and A and B are loaded, A shows 2.
        spares?.forEach { spare ->
            source.firstOrNull {
                it.spareTypeNo == spare.spareTypeNo
            }?.let { sp ->
                sp.useCount = spare.useCount
            }
        }

        spareAdapter.setNewData(source)
        // From here on, edits and saving work on the loaded list rather than on the one from the
        // intent.
        spares = source
    }

    companion object {
        /**
         * SPARES is the key both for reading the input list and for returning the result.
         */
        const val PILE_NO = "pile.no"
        const val SPARES = "spares"
    }
}

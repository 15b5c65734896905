/*
 * Reads four text fields, checks that none is blank, and returns a built Spare to the calling
 * activity as its result. check() shows a toast and stops at the first blank field, in the order
 * content, amount, description, price. On success it stores the Spare in result, and only then
 * does the add button's handler return it under ADD_SPARE with RESULT_OK and finish.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.activity_spare_add.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.LimitCashFilter

class AddSpareActivity : BaseActivity<BasePresenter>() {


    override fun bindLayout() = R.layout.activity_spare_add

    /**
     * Set only by a successful check() and null until then, so the click handler does nothing
     * without it.
     */
    private var result: Spare? = null

    override fun initView() {
        initAppBar("添加备件")
        // Replaces any input filters already on the price field with a single LimitCashFilter.
        etPrice.filters = arrayOf(LimitCashFilter())

        btnAdd.setOnClickListener {
            if (check()){
                result?.let {
                    val intent = Intent()
                    intent.putExtra(ADD_SPARE, it)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            }
        }
    }

    private fun check() :Boolean{

        val name = etContent.text.toString().trim()
        if (name.isEmpty()){
            ToastUtils.showShort("请输入名称")
            return false
        }
        val amount = etAmount.text.toString().trim()
        if (amount.isEmpty()){
            ToastUtils.showShort("请输入用量")
            return false
        }

        val desc = etDesc.text.toString().trim()
        if (desc.isEmpty()){
            ToastUtils.showShort("请输入说明")
            return false
        }

        val price = etPrice.text.toString().trim()
        if (price.isEmpty()){
            ToastUtils.showShort("请输入金额")
            return false
        }

        // The current time in epoch milliseconds, as a string, is placed in the Spare next to the
        // price.
        val ms = System.currentTimeMillis().toString()

        val item = Spare(
            null,
            name,
            null,
            null,
            null,
            null,
            "N",
            null,
            null,
            null,
            null,
            null,
            ms,
            price,
            null,
            null,
            null,
            null,
            null,
            null,
            desc,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            20)

        result = item
        // The amount is not a constructor argument; it is set on useCount after construction, as
        // the trimmed text.
        result?.useCount = amount

        return true
    }

    override fun setListener() {
    }





}

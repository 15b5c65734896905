/*
 * Lets the user type a remark for an after-sale order and posts it without a presenter. initView
 * takes the order number from the "after.sale.order.no" extra. Save trims the text, rejects it if
 * empty, and calls addRemark. addRemark builds an HttpBody with orderNo and remarkContents, sends
 * it through the Retrofit service via NetRequest, closes on success and shows the error text on
 * failure.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_remark_order_add.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OrderRemarkList
import wxzd.com.maincostume.utils.HttpBody

class AddOrderRemarkActivity: BaseActivity<BasePresenter>() {

    /**
     * Stays null if the extra is missing and is passed into the request body as it is.
     */
    private var orderNo: String? = null

    override fun bindLayout(): Int = R.layout.activity_remark_order_add

    override fun initView() {
        initAppBar("添加备注")
        orderNo = intent.getStringExtra("after.sale.order.no")
    }

    override fun setListener() {
        btnBack.setOnClickListener {
            finish()
        }

        btnSave.setOnClickListener {
            // Trimming makes whitespace-only input count as empty, so it is rejected below.
            val remark = etOrderRemark.text?.toString()?.trim()
            if (remark.isNullOrEmpty()) {
                ToastUtils.showShort("请填写备注信息")
                return@setOnClickListener
            }

            addRemark(remark)
        }
    }

    private fun addRemark(remark: String?) {

        // Both callbacks dismiss this dialog, so it cannot stay open after the request ends.
        showLoadingDialog()

        val body = HttpBody().apply {
            addParams("orderNo", orderNo)
            addParams("remarkContents", remark)
        }
        val observable = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java)
            .addOrderRemark(body.build())
        NetRequest.request(observable, object : CallBackListener<OrderRemarkList> {
            // The returned OrderRemarkList is not read, and closing the screen is the only effect.
            override fun onSuccess(data: Response<OrderRemarkList>) {
                dismissLoadingDialog()
                finish()
            }

            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }
        })
    }
}

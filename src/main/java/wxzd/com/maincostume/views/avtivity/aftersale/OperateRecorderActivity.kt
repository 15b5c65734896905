/*
 * Shows the operation history of one after-sale order. initView reads the order number, address,
 * phone and customer name from the launching intent and fills the header views. It then requests
 * the records once, and the top-bar refresh button repeats that same request. getOperateRecorder
 * builds the call through RetrofitService and runs it with NetRequest, showing a loading dialog
 * that both callbacks dismiss. The extras must be read before the first request, because orderNo
 * is passed to it.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.OperateRecorderAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.OperateRecorder

class OperateRecorderActivity : BaseActivity<BasePresenter>() {
    private val operateRecorderAdapter by lazy { OperateRecorderAdapter() }
    private var orderNo: String? = null
    private var address: String? = null
    private var userPhone: String? = null
    private var custName: String? = null
    private fun getOperateRecorder() {
        showLoadingDialog()
        val observable = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java)
                .getOperateRecorder(orderNo, 999, 0, "-stepSeq")
        NetRequest.request(observable, object : CallBackListener<BaseData<OperateRecorder>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<BaseData<OperateRecorder>>) {
                dismissLoadingDialog()
                // setNewData replaces the list rather than appending, so pressing refresh
                // repeatedly never duplicates records.
                operateRecorderAdapter.setNewData(data.results.getContent())
            }

        })
    }

    override fun initView() {
        initAppBar("订单操作记录")
        // This literal key is the same one the remark list screen reads and writes; it has no
        // shared constant.
        orderNo = intent.getStringExtra("after.sale.order.no")
        address = intent.getStringExtra(OPERATE_RECORDER_ADDRESS)
        userPhone = intent.getStringExtra(OPERATE_RECORDER_PHONE)
        custName = intent.getStringExtra(OPERATE_RECORDER_NAME)
        (findViewById(R.id.ib_right) as ImageButton).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_autorenew)
            setOnClickListener {
                getOperateRecorder()
            }
        }
        (findViewById(R.id.tvOperateRecorder) as RecyclerView).apply {
            adapter = operateRecorderAdapter
        }
        (findViewById(R.id.tvOrderNo) as TextView).apply {
            text = orderNo
        }
        (findViewById(R.id.tvUser) as TextView).apply {
            // A missing extra prints as the text null in this template, while the address below
            // falls back to an empty string.
            text = "$custName  $userPhone"
        }
        (findViewById(R.id.tvAddress) as TextView).apply {
            text = address ?: ""
        }
        getOperateRecorder()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_recorder_operate
    }

    /**
     * Left empty because the only listener this screen uses is attached in initView.
     */
    override fun setListener() {
    }
}

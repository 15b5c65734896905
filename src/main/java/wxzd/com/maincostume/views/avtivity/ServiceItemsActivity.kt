/*
 * Lets the user tick service items from a server list, keeps the items the caller passed in ticked
 * with their counts, and returns the final selection. initView reads the order status and the
 * preselected list, then builds an adapter whose check callback edits checkedList and relabels the
 * confirm button. initData fetches the items through NetRequest. replace merges the earlier
 * selections into the result by serviceNo before showing it. Confirm returns the list only when
 * every checked item has a useCount.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.luck.picture.lib.utils.ToastUtils
import java.util.Collections
import kotlinx.android.synthetic.main.activity_services_sales_after.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ServicesItemAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.ServiceItem

/**
 * 售后服务 - 服务项目
 */
class ServiceItemsActivity : BaseActivity<BasePresenter>() {

    private lateinit var servicesAdapter: ServicesItemAdapter
    private lateinit var checkedList: ArrayList<ServiceItem>

    private var pageIndex: Int = 0
    private var requestType: String? = null
    private val chooseText by lazy { resources.getString(R.string.choose_confirm_service_item) }
    /**
     * The -1 default matches the getIntExtra fallback; any status other than 9 hides the confirm
     * button.
     */
    private var orderStatus: Int? = -1

    override fun bindLayout(): Int = R.layout.activity_services_sales_after

    override fun initView() {
        initAppBar("服务项目")
        orderStatus = intent?.getIntExtra("order.status", -1)
        if (orderStatus != 9) {
            btnConfirm.visibility = View.GONE
        }
        // If the caller sent no list under CHECKED_SERVICES_LIST, the selection starts empty.
        checkedList =
            intent?.getParcelableArrayListExtra<ServiceItem>(CHECKED_SERVICES_LIST)
                ?: arrayListOf()
        notifyChooseText(checkedList.size)
        servicesAdapter = ServicesItemAdapter { isCheck, item ->
            if (isCheck) {
                checkedList.add(item)
            } else {
                checkedList.remove(item)
            }
            notifyChooseText(checkedList.size)
        }
        rvAfterSaleServices.adapter = servicesAdapter
    }

    override fun initData() {
        getServiceItems()
    }

    private fun getServiceItems() {
        showLoadingDialog()
        val service = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
        val apiService = service.getService()
        NetRequest.request(apiService, object : CallBackListener<List<ServiceItem>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showToast(this@ServiceItemsActivity, errorMsg)
            }

            override fun onSuccess(response: Response<List<ServiceItem>>) {
                dismissLoadingDialog()
                val datas: ArrayList<ServiceItem> = response.results as ArrayList<ServiceItem>
                replace(datas)

            }


        })
    }

    /**
     * For each checked item, finds the server item with the same serviceNo and keys a copy of it,
     * marked checked and carrying the caller's useCount, by its index. For example, a checked item
     * with serviceNo A and useCount "2" that the server returns at index 3 gives map[3] = that
     * copy.
     */
    private fun replace(response: ArrayList<ServiceItem>) {
        val map = hashMapOf<Int, ServiceItem>()
        checkedList.forEach {
            response.find { s -> it.serviceNo == s.serviceNo }?.let { k ->
                map[response.indexOf(k)] = k.copy(checkStatus = true, useCount = it.useCount)
            }
        }
        map.forEach {
            // replaceAll puts the marked copy in place of every element equal to the original
            // server item.
            Collections.replaceAll(response, response[it.key], it.value)
        }
        // When at least one item matched, checkedList is rebuilt from the copies, so it drops
        // checked items missing from the server list; if none matched, the caller's list stays as
        // it was.
        if (map.size > 0) {
            checkedList.clear()
            map.forEach {
                checkedList.add(it.value)
            }
        }

        servicesAdapter.setNewData(response)
    }


    private fun notifyChooseText(amount: Int) {
        // chooseText is a format string that takes the number of checked items.
        btnConfirm.text = String.format(chooseText, amount)
    }

    private fun setResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra(CHECKED_SERVICES_LIST, checkedList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun setListener() {
        btnConfirm.setOnClickListener {
            // A checked item with a null or empty useCount blocks the return.
            if (checkedList.any { it.useCount.isNullOrEmpty() }) {
                Toast.makeText(this, "请输入用量", Toast.LENGTH_SHORT).show()
            } else {
                setResult()
            }

        }
    }

}

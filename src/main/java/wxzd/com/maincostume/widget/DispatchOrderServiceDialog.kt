/*
 * Bottom popup for dispatching a work order to a service supplier. It edits the passed
 * WorkOrderContact in place and hands it to submit on confirm. On create it indexes the suppliers
 * by name, preselects the first named one and fetches that supplier's price packages for the
 * customer's province and city. Choosing another supplier through a search dialog fetches prices
 * again and rewrites the supplier fields. The price and delivery lists write their choice straight
 * into orderInfo, and choosePrice's callbacks keep supplierPrices, the stored price number and the
 * price label in step.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import android.widget.Button
import android.widget.TextView

import com.luck.picture.lib.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Supplier
import wxzd.com.maincostume.model.SupplierPrice
import wxzd.com.maincostume.model.WorkOrderContact
import wxzd.com.maincostume.utils.ToastUtil

class DispatchOrderServiceDialog(
    val orderInfo: WorkOrderContact?,
    private val suppliers: List<Supplier>?,
    context: Context,
    private val spareCount: Int = 0,
    private val submit: (WorkOrderContact?) -> Unit
) : BottomPopupView(context) {

    /**
     * The first entry maps to delivery flag "Y" and the second to "N" at the delivery selection.
     */
    private val isNeed = arrayOf("是", "否")
    /**
     * Set only by choosePrice: null after a failed request, otherwise the list from the latest
     * successful response.
     */
    private var supplierPrices: List<SupplierPrice>? = null
    override fun onCreate() {
        super.onCreate()
        val supplierName = HashMap<String, Supplier>()
        // Delivery defaults to "Y" before the user picks anything.
        orderInfo?.practiceSupplierNeddDelivery = "Y"
        // Suppliers with an empty name are skipped, and a duplicate name keeps the later supplier.
        // Preselection happens only when the element at index 0 has a name.
        suppliers?.forEachIndexed { index, bean ->
            if (!bean.supplierName.isNullOrEmpty()) {
                supplierName[bean.supplierName] = bean
                if (index == 0) {
                    findViewById<TextView>(R.id.tvService).text = bean.supplierName
                    choosePrice(bean.supplierNo)
                    modifySupplier(bean)
                }
            }
        }
        findViewById<TextView>(R.id.tvService).setOnClickListener {
            val popup = XPopup.Builder(context).isDestroyOnDismiss(true)
                .asCustom(
                    BottomSearchDialog(
                        supplierName.keys.toMutableList(),
                        context
                    ) {
                        // The selection is acted on only when its supplier number differs from
                        // that of the supplier currently shown, so choosing the same supplier
                        // again does not refetch prices.
                        if (supplierName[it]?.supplierNo != supplierName[findViewById<TextView>(R.id.tvService).text.toString()]?.supplierNo) {
                            choosePrice(supplierName[it]?.supplierNo)
                            modifySupplier(supplierName[it])
                            findViewById<TextView>(R.id.tvService).text = it
                        }
                    }
                )
            popup.show()
        }
        findViewById<TextView>(R.id.tvPrice).setOnClickListener { view ->
            supplierPrices?.let {
                // Prices are keyed by name: unnamed ones are dropped and duplicate names keep the
                // last one. While supplierPrices is null, a click does nothing.
                val temp = HashMap<String, SupplierPrice>()
                it.forEach { price1 ->
                    if (!price1.priceName.isNullOrEmpty()) temp[price1.priceName] = price1
                }
                if (temp.isEmpty()) {
                    ToastUtil.showToast("该服务商暂无报价包，请重新选择")
                    return@setOnClickListener
                }
                val popup = XPopup.Builder(context).isDestroyOnDismiss(true)
                    .atView(view)
                    .asAttachList(temp.keys.toTypedArray(), null) { _, t ->
                        findViewById<TextView>(R.id.tvPrice).text = t
                        orderInfo?.practiceSupplierPriceNo = temp[t]?.priceNo
                    }
                popup.show()
            }
        }
        findViewById<TextView>(R.id.tvIsNeed).setOnClickListener {
            val popup = XPopup.Builder(context).isDestroyOnDismiss(true)
                .atView(it)
                .asAttachList(isNeed, null) { _, text ->
                    findViewById<TextView>(R.id.tvIsNeed).text = text
                    // Any text other than the first option stores "N".
                    orderInfo?.practiceSupplierNeddDelivery = if (text == "是") "Y" else "N"
                }
            popup.show()
        }
        // Confirm requires a non-empty price label. It calls submit with orderInfo but does not
        // dismiss the popup itself.
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val price = findViewById<TextView>(R.id.tvPrice).text
            if (price.isEmpty()) {
                ToastUtil.showToast("请先选择报价包！")
                return@setOnClickListener
            }
            submit(orderInfo)
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Both supplier fields become null when a null supplier is passed.
     */
    fun modifySupplier(it: Supplier?) {
        orderInfo?.practiceSupplierName = it?.supplierName
        orderInfo?.practiceSupplierNo = it?.supplierNo
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_service_order_dispatch
    }

    /**
     * The request is filtered by supplier number and the order's customer province and city, and
     * the result arrives asynchronously through the callback.
     */
    fun choosePrice(supplierNo: String?) {
        val retrofitService =
            MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
        NetRequest.request(
            retrofitService.choosePrice(
                supplierNo,
                orderInfo?.custProvince,
                orderInfo?.custCity
            ), object : CallBackListener<List<SupplierPrice>> {
                // On failure the toast shows the error, and the stored price list, price number
                // and label are cleared, so confirm stays blocked until a price is chosen.
                override fun onError(errorMsg: String) {
                    ToastUtils.showToast(context, errorMsg)
                    supplierPrices = null
                    orderInfo?.practiceSupplierPriceNo = ""
                    findViewById<TextView>(R.id.tvPrice).text = ""
                }

                // On success the first returned package is preselected as both price number and
                // label; an empty list clears them instead.
                override fun onSuccess(response: Response<List<SupplierPrice>>) {
                    supplierPrices = response.results as List<SupplierPrice>?
                    if (response.results.isNotEmpty()) {
                        orderInfo?.practiceSupplierPriceNo = (response.results[0] as SupplierPrice).priceNo
                        findViewById<TextView>(R.id.tvPrice).text =
                            (response.results[0] as SupplierPrice).priceName
                    } else {
                        orderInfo?.practiceSupplierPriceNo = ""
                        findViewById<TextView>(R.id.tvPrice).text =
                            ""
                    }
                }

            }
        )
    }
}

/*
 * Base screen for the details of a pending after-sale order. initView reads the order id, number
 * and status from the intent and attaches a PendingAdapter; initData asks the injected presenter
 * for the detail, and the presenter replies through error and success. Row taps reach actionClick,
 * which dispatches on actionType to dialing, date or time pickers, option lists (loaded from
 * global config for one key) or the subclass hook actionStart. Chosen values replace the row in
 * dataSource and refresh it through notifyRelative. Subclasses supply dataSource and configure the
 * bottom buttons with setButtonVisibility and setButtonField.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.hyb.library.PreventKeyboardBlockUtil
import com.lxj.xpopup.XPopup
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_detail_sale_after.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.PendingAdapter
import wxzd.com.maincostume.dagger.component.DaggerAfterSaleComponent
import wxzd.com.maincostume.dagger.module.AfterSaleModule
import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter
import wxzd.com.maincostume.dagger.view.AfterSaleListView
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.AfterSaleList
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.model.OptionsData

/**
 * These are the same strings as the literal payloads "payload", "START_DATE" and "FINISH_DATE"
 * used in notifyRelative and in the period-picker branch.
 */
const val PAYLOAD = "payload"
const val PERIOD_START = "START_DATE"
const val PERIOD_FINISH = "FINISH_DATE"

/**
 * 待办详情基类
 */
abstract class PendingActivity : BaseActivity<AfterSaleListPresenter>(), AfterSaleListView {

    /**
     * Filled by injectComponent through DaggerAfterSaleComponent; initData uses it to request the
     * detail.
     */
    @Inject
    lateinit var detailPresenter: AfterSaleListPresenter

    protected var orderId: String? = null
    protected var orderNo: String? = null
    protected var stepName: String? = null

    /**
     * Not assigned in this class; a subclass must set it before any picker, option or config
     * callback touches it, or Kotlin throws UninitializedPropertyAccessException.
     */
    protected lateinit var dataSource: MutableList<AfterSaleDetail>

    // 当前帐号权限
    protected val userAuthority by lazy {
        // Read once, on first access, from the "SysType" preference; this class only logs it.
        SPUtils.getInstance().getString("SysType")
    }
    /**
     * Starts at -1, but initView sets it to 0 when the intent has no status extra.
     */
    protected var orderStatus: Int = -1

    protected val pendingAdapter: PendingAdapter by lazy {
        // Row taps go to actionClick. The second callback calls notifyRelative only for a non-null
        // key and passes no oldVal, so the base notifyRelative does nothing with it and only an
        // override acts.
        PendingAdapter({ data, position ->
            actionClick(data, position)
        }, { data, key ->
            key?.let {
                notifyRelative(it, data)
            }

        })
    }

    override fun bindLayout(): Int = R.layout.activity_detail_sale_after

    override fun initView() {
        Log.d("zd==", "当前账号权限:${userAuthority} ")

        orderId = intent.getStringExtra(ORDER_ID)
        orderNo = intent.getStringExtra(ORDER_NO)
        orderStatus = intent.getIntExtra(ORDER_STATUS, 0)
        subscribeToolbar()
        rvDetail.adapter = pendingAdapter
        rvDetail.isFocusable = false
        rvDetail.isFocusableInTouchMode = false
    }

    override fun onResume() {
        super.onResume()
        // The bottom button container is kept above the soft keyboard while the screen is resumed;
        // onPause unregisters the same instance.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(btnContainer).register()
    }

    override fun onPause() {
        super.onPause()

        PreventKeyboardBlockUtil.getInstance(this).unRegister()
    }

    override fun injectComponent() {
        DaggerAfterSaleComponent.builder().appComponent(appComponent).afterSaleModule(
            AfterSaleModule(this)
        ).build().inject(this)
    }

    override fun initData() {
        // Without an order id no request is sent and no loading dialog is shown.
        orderId?.let {
            showLoadingDialog()
            detailPresenter.requestDetail(it)
        }

    }

    override fun setListener() {

    }

    private fun subscribeToolbar() {
        initAppBar("")
    }

    /**
     *  按条目类型处理点击：拨号、时间选择、选项弹窗，跳转交给子类 actionStart
     */
    protected open fun actionClick(view: AfterSaleDetail?, viewHolderPosition: Int) {
        // A null row is ignored; inside run, `this` and `view` are the same tapped row.
        view?.run {
            when (actionType) {
                ItemAction.MAKE_CALL.value -> {
                    // 拨打电话
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The row value goes after "tel:"; ACTION_DIAL only opens the dialer with the
                    // number filled in.
                    val data = Uri.parse("tel:${this.value}")
                    intent.data = data
                    startActivity(intent)
                }
                ItemAction.ACTION_DATE_ALL.value -> {
                    // 弹出时间选择 yyyy-MM-dd HH:mm:ss
                    val pvTime = TimePickerView.Builder(
                        this@PendingActivity
                    ) { date: Date?, v: View? ->
                        val str = TimeUtils.date2String(
                            date,
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        )
                        // This branch leaves the swap in dataSource to notifyRelative, which
                        // receives the original row as oldVal.
                        val newData = view.copy(value = str)
                        notifyRelative(str, newData, this)
                    }.setType(TimePickerView.Type.ALL).build()
                    pvTime.show()
                }
                ItemAction.YEAR_MONTH_DAY.value -> {
                    // 弹出时间选择
                    val pvTime = TimePickerView.Builder(
                        this@PendingActivity
                    ) { date: Date?, v: View? ->
                        val str = TimeUtils.date2String(
                            date,
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        )
                        val newData = view.copy(value = str)
                        // Unlike the full date-time branch, the row is swapped here and
                        // notifyRelative repeats the swap.
                        Collections.replaceAll(dataSource, this, newData)
                        notifyRelative(str, newData, this)
                    }.setType(TimePickerView.Type.YEAR_MONTH_DAY).build()
                    pvTime.show()
                }
                ItemAction.HOURS_MINUTES_PERIOD.value -> {
                    // 弹出时间选择
                    showDatePicker(TimePickerView.Type.HOURS_MINS, "HH:mm") {
                        val newData = view.copy(value = it)
                        Collections.replaceAll(dataSource, this, newData)
                        // The position is the tapped holder position, not looked up again. A row
                        // whose msg is "START_DATE" gets the "START_DATE" payload; any other msg,
                        // including null, gets "FINISH_DATE".
                        pendingAdapter.notifyItemChanged(viewHolderPosition, if (newData.msg != "START_DATE") "FINISH_DATE" else "START_DATE")
                    }
                }
                ItemAction.ACTION_OPTIONS.value -> {
                    // Only the "产品服务提供方" row loads its options from config when tapped, and
                    // getConfigCode maps that key to "015", so the request always goes out. Other
                    // rows use the options they already hold.
                    if(view.key == "产品服务提供方"){
                        val code = getConfigCode(this.key)
                        if(!code.isNullOrEmpty())  getConfig(code,key)
                    }else{
                        showOptions(view, viewHolderPosition)
                    }
                }
                ItemAction.ACTION_INTENT.value -> {
                    actionStart(this)
                }
            }
        }
    }

    /**
     * Used only by the hour-minute branch: it formats the picked date with the given pattern and
     * passes the string to onSelect.
     */
    private fun showDatePicker(type: TimePickerView.Type, pattern: String, onSelect: (String) -> Unit) {
        val pvTime = TimePickerView.Builder(
            this@PendingActivity
        ) { date: Date?, v: View? ->
            val str = TimeUtils.date2String(
                date,
                SimpleDateFormat(pattern, Locale.getDefault())
            )
            onSelect.invoke(str)
        }.setType(type).build()
        pvTime.show()
    }

    /**
     * 弹出框选择
     */
    protected open fun showOptions(detail: AfterSaleDetail, viewHolderPosition: Int) {
        // Rows without options show nothing. The list height is capped at two thirds of the screen
        // using integer math, e.g. 1920 / 3 * 2 = 1280; the items are the map keys in iteration
        // order, under an empty title.
        detail.options?.let {Map->
            XPopup.Builder(this@PendingActivity).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).asBottomList(
                "",
                Map.keys.toTypedArray()
            ) { _, text ->
                val newData = detail.copy(value = text)
                // The chosen key becomes the row's value.
                notifyRelative(text, newData, detail)

            }.show()
        }


    }

    /**
     *  adapter数据更新
     *  select 点击后的值  newVal 点击后的数据（含已经设置的选择值）
     *  oldVal 点击前的数据
     */
    protected open fun notifyRelative(select: String, newVal: AfterSaleDetail, oldVal: AfterSaleDetail? = null) {
        // Nothing happens without oldVal. Otherwise every element equal to oldVal is replaced, and
        // the first index of newVal is refreshed with the "payload" payload.
        oldVal?.let {
            Collections.replaceAll(dataSource, it, newVal)
            pendingAdapter.notifyItemChanged(
                dataSource.indexOf(newVal), "payload"
            )
        }

    }



    /**
     * Sets the field named flag, declared directly on the compile-time type T, to content. A null
     * or empty flag does nothing, and an unknown field name is silently ignored.
     */
    @Throws(IllegalAccessException::class)
    inline fun <reified T> update(source: T, flag: String?, content: String) {
        // 利用反射更新source中的指定属性
        if (!flag.isNullOrEmpty()) {
            try {
                val field = T::class.java.getDeclaredField(flag)
                field.isAccessible = true
                field.set(source, content)
            } catch (e: NoSuchFieldException) {

            }
        }
    }

    /**
     * Empty by default; subclasses handle ACTION_INTENT rows here.
     */
    protected open fun actionStart(detail: AfterSaleDetail) {

    }

    /**
     * 按钮响应配置
     */
    protected fun setButtonField(click: (Int) -> Unit) {
        // Makes the container visible and binds every direct child. A tap on tvPhoneOut is never
        // forwarded to click; any other child passes its view id.
        with(btnContainer) {
            visibility = View.VISIBLE
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setOnClickListener {
                    if (child.id == R.id.tvPhoneOut) {
                        orderNo?.let {
                        }

                    } else {
                        click.invoke(child.id)
                    }

                }
            }

        }
    }

    /**
     * 按钮显示配置
     */

    protected fun setButtonVisibility(info: Map<Int, String>) {
        // Every child is hidden first, then only the listed ones are shown. Keys are child
        // indices, not view ids, e.g. mapOf(0 to "提交") shows the first child with that text.
        with(btnContainer) {
            children.forEach {
                it.visibility = View.GONE
            }
            info.forEach { (k, v) ->
                btnContainer.getChildAt(k).apply {
                    visibility = View.VISIBLE
                    when (this) {
                        is TextView -> {
                            this.text = v
                        }
                        is Button -> {
                            this.text = v
                        }
                    }
                }
            }

        }
    }

    /**
     * Maps a row's key label to its global config code; any other label gives null.
     */
    private fun getConfigCode(type: String?): String? {
        return when (type) {
            "产品服务提供方" -> "015"
            "故障分类" -> "018"
            "故障处理方式" -> "021"
            "故障修复方式" -> "023"
            "收款方式" -> "022"
            "售后结论" -> "024"
            else -> null
        }
    }

    // 获取售后配置的数据
    private fun getConfig(configCode: String, name: String?) {
        // Both callbacks dismiss this dialog; an error shows no message.
        showLoadingDialog()
        val observable =
            MyApplication.appComponent.retrofit.create(RetrofitService::class.java).globalConfig(
                configCode
            )
        NetRequest.request(observable, object : CallBackListener<List<OptionsData>> {

            override fun onSuccess(data: Response<List<OptionsData>>) {
                dismissLoadingDialog()
                // An empty result does nothing. Only the first group's list is used, and its
                // options are keyed by configName.
                if(data.results.isNotEmpty()){
                    // If no row has the key name, the method returns after the dialog is
                    // dismissed.
                    val detail = dataSource.firstOrNull {it.key == name} ?: return
                    val newData = detail.copy(options = data.results[0].list.associateBy {
                        it.configName })
                    Collections.replaceAll(dataSource, detail, newData)
                    // The whole row is refreshed, and then the option list opens immediately at
                    // the row's new index.
                    pendingAdapter.notifyItemChanged(dataSource.indexOf(newData))
                    newData.options ?: return
                    showOptions(newData, dataSource.indexOf(newData))
                }

            }

            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
            }
        })
    }


    /**
     * An error only closes the loading dialog; no message is shown.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
    }

    override fun success(results: BaseData<AfterSaleList>) {
        dismissLoadingDialog()
        // Any success delivered through the view interface closes the screen.
        finish()
    }

    companion object {
        /**
         * Intent extra keys; PauseProcessingDetailActivity reads the same "order.no" and
         * "order.status" strings.
         */
        const val ORDER_ID = "order.id"
        const val ORDER_NO = "order.no"
        const val ORDER_STATUS = "order.status"
    }
}

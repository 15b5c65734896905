/*
 * Creates a return record from a logistics tracking number. The number is typed, taken from the
 * camera capture screen, or, on a device whose model string matches, delivered by the app-level
 * scan callback. The lookup goes through ReturnPresent.getReturnApply, and the reply in
 * getReturnApply replaces mBean and decides whether the courier picker stays open. mBean, isExit
 * and isSearch are shared by the listeners, the activity results and the presenter callbacks. The
 * three create entries validate the input and forward mBean to the next screens, while the commit
 * button submits only mBean's returnNo through postSubmitApply.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_sign_create.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnSignCreateView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OnScanPrintEnd
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnSignCreate
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl
import wxzd.com.maincostume.utils.setOnNoMultiClick

/**
 * Presenter replies arrive through the ReturnSignCreateView callbacks error, getReturnApply,
 * postSubmitApply and getAppPilePage2.
 */
class ReturnSignforCreateActivity: BaseActivity<ReturnPresent>(),ReturnSignCreateView {
    /**
     * Set by Dagger in injectComponent or through setPresenter; every call goes through ?. so a
     * missing presenter sends no request.
     */
    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null
    /**
     * Current draft. It is replaced wholesale (possibly by null) by a lookup, set to null when the
     * field is edited from blank, and rebuilt with empty strings when a company is picked while
     * null.
     */
    var mBean: ReturnSignCreate? =
        ReturnSignCreate(
            returnNo = "",
            expressCompanyName = "",
            expressCompanyCode = "",
            expressNo = "",
        )
    /**
     * Mirrors isExistReturnNo == "Y" from the last lookup and routes cl_create_1 to the list
     * screen or the add screen; reset on error and on a manual company pick.
     */
    var isExit = false
    /**
     * Builds the Dagger graph with a ReturnModule bound to this view, which fills returnPresent.
     */
    override fun injectComponent() {
        DaggerReturnComponent.builder()
            .appComponent(appComponent)
            .returnModule(
                ReturnModule(
                    this
                )
            )
            .build()
            .inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_sign_create
    }

    override fun setPresenter(presenter: ReturnPresent) {
        this.returnPresent = presenter
    }
    override fun initView() {
        initAppBar("新建退货")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
    }
    override fun initData() {
    }
    /**
     * Marks a pending lookup so that the next unconsumed touch-up runs searchAction; cleared by an
     * IME search, a lookup reply or an error.
     */
    var isSearch = false

    /**
     * An Activity receives touches here only when no view consumed them, so tapping outside the
     * inputs triggers the pending search.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.apply {
            when (action) {
                MotionEvent.ACTION_UP -> {      //手指离开屏幕一瞬间,触发该case
                    if (isSearch){
                        //请求搜索
                        searchAction()
                    }
                }
            }
        }

        return super.onTouchEvent(event)
    }


    override fun setListener() {
        // The callback stays registered on MyApplication until onDestroy clears it.
        if (Build.MODEL == "5501") {
            MyApplication.setOnPrintEnd(object : OnScanPrintEnd {
                override fun setScanCode(text: String?) {
                    // Setting the text fires the watcher below, then searchAction looks the number
                    // up at once.
                    et_delivery.setText("$text")
                    searchAction()
                }

                override fun setPintCode(code: Int) {
                }
            })
        }
        iv_back.setOnClickListener {
            finish()
        }
        // Request code 152 routes the capture result to the first branch of onActivityResult.
        iv_scan.setOnNoMultiClick { onMultiClick {
            val intent = Intent(this@ReturnSignforCreateActivity, CustomCaptureActivity::class.java)
            intent.putExtra("needCode",true)
            startActivityForResult(intent, 152)
        } }
        // Returning false leaves normal EditText touch handling in place.
        et_delivery.setOnTouchListener { _, _ ->
            false
        }
        et_delivery.addTextChangedListenerDsl {
            // A blank s resets the draft and unlocks the picker; any other text arms isSearch for
            // the next touch-up.
            beforeTextChanged { s, start, count, after ->
                if (s.toString().isBlank()) {
                    mBean=null
                    tv_select.text = "请选择"
                    iv_leixing.visibility = View.VISIBLE
                    cl_leixing.isClickable = true
                    cl_leixing.isEnabled = true
                    isSearch = false
                } else{
                    isSearch = true
                }
            }
        }
        // isSearch is cleared before searching so a later touch does not send the same lookup
        // twice.
        et_delivery.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //如果等于软键盘搜索键值,则
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理本地事件
                    isSearch=false
                    searchAction()
                    return true
                }
                return false
            }

        })
        cl_leixing.setOnNoMultiClick { onMultiClick {
            // A null mBean gives a null name, which also counts as blank, so the picker opens;
            // after a lookup that locked it, the disabled view ignores clicks.
            if(mBean?.expressCompanyName.isNullOrBlank()){
                startActivityForResult(
                    Intent(this@ReturnSignforCreateActivity, ReturnWuliuActivity::class.java),
                    100
                )
            }

        } }

        tv_commit.setOnNoMultiClick { onMultiClick {
            postCommit()
        } }
        cl_create_1.setOnNoMultiClick { onMultiClick {
            // Each create entry first needs a tracking number, then a chosen company; the
            // placeholder text "请选择" counts as no choice.
            if (et_delivery.text.isNullOrBlank()){
                ToastUtil.showToast("请输入物流单号")
            }else if (tv_select.text.isNullOrBlank() || tv_select.text=="请选择"){
                ToastUtil.showToast("请选择物流公司")
            }
            else{
                mBean?.expressNo =et_delivery.text.toString()
                // For example, after a lookup returning isExistReturnNo "Y", this opens the list
                // screen; otherwise the add screen gets returnNo plus the draft.
                if (isExit){
                    startActivity(Intent(this@ReturnSignforCreateActivity,ReturnSignforCreateList1Activity::class.java)
                        .putExtra("signmodel",mBean)
                    )
                }else{
                    startActivity(Intent(this@ReturnSignforCreateActivity,ReturnSignforAddActivity::class.java)
                        .putExtra("visible",true)
                        .putExtra("returnNo",mBean?.returnNo)
                        .putExtra("signmodel",mBean)
                    )
                }
            }
        } }
        // This entry and cl_create_3 open the same screen and differ only by the position extra, 1
        // or 2.
        cl_create_2.setOnNoMultiClick { onMultiClick {
            if (et_delivery.text.isNullOrBlank()){
                ToastUtil.showToast("请输入物流单号")
            }else if (tv_select.text.isNullOrBlank() || tv_select.text=="请选择") {
                ToastUtil.showToast("请选择物流公司")
            }else{
                mBean?.expressNo =et_delivery.text.toString()
                startActivity(Intent(this@ReturnSignforCreateActivity,ReturnSignforCreateList2Activity::class.java)
                    .putExtra("model",mBean)
                    .putExtra("position",1)
                )
            }


        } }
        cl_create_3.setOnNoMultiClick { onMultiClick {
            if (et_delivery.text.isNullOrBlank()){
                ToastUtil.showToast("请输入物流单号")
            }else if (tv_select.text.isNullOrBlank() || tv_select.text=="请选择") {
                ToastUtil.showToast("请选择物流公司")
            }else{
                mBean?.expressNo =et_delivery.text.toString()
                startActivity(Intent(this@ReturnSignforCreateActivity,ReturnSignforCreateList2Activity::class.java)
                .putExtra("model",mBean)
                .putExtra("position",2)
            )}


        } }
    }
    /**
     * Shows the loading dialog and submits mBean's returnNo (null if the draft was cleared);
     * postSubmitApply or error dismisses the dialog.
     */
    fun postCommit() {
        // Both checks show the same toast, so a missing number and a missing company look alike to
        // the user.
        if (et_delivery.text.isNullOrBlank() || tv_select.text == "请选择"){
            ToastUtil.showToast("请先扫码获取单号")
            return
        }
        if (tv_select.text.isNullOrBlank()) {
            ToastUtil.showToast("请先扫码获取单号")
            return
        }
            showLoadingDialog()
            returnPresent?.postSubmitApply(mBean?.returnNo)
    }

    /**
     * Resets both flags so a failed lookup is not re-sent by the next touch and cl_create_1 falls
     * back to the add screen.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        isExit = false
        isSearch = false
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun postSubmitApply(result: Any?) {
        dismissLoadingDialog()
        ToastUtil.showToast("提交成功")
        finish()
    }

    /**
     * Replaces the draft with the server's result and clears the pending search.
     */
    override fun getReturnApply(result: ReturnSignCreate?) {
        isSearch = false
        mBean = result
        isExit = result?.isExistReturnNo == "Y"//是否存在 Y:存在，N：不存在
        //自动选中物流公司
        if (mBean?.isExistExpress == "N"){
            tv_select.text = "请选择"
            iv_leixing.visibility = View.VISIBLE
            cl_leixing.isClickable = true
            cl_leixing.isEnabled = true
        }else{
            tv_select.text = mBean?.expressCompanyName
            iv_leixing.visibility = View.GONE
            cl_leixing.isClickable = false
            cl_leixing.isEnabled = false
        }

    }
    override fun getAppPilePage2(result: List<ReturnPileBean>?) {
    }
    /**
     * Hides the keyboard first. A blank field only shows a toast; otherwise the trimmed number
     * goes to the presenter, whose reply arrives in getReturnApply or error.
     */
    private fun searchAction() {
        SystemUtils.hideInputMethod(this,et_delivery)
        if ((et_delivery.text.isNullOrBlank())) {
            ToastUtil.showToast("请填写单号")
            return
        }
        //查询单号是否存在
        returnPresent?.getReturnApply(et_delivery.text.trim().toString())
    }
    /**
     * A result without data is ignored in every branch, including a cancelled picker that returns
     * none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data==null)return
        when (requestCode) {
            152 -> {
                // A missing extra becomes "", which takes the toast path below.
                val pileCodes = data.getStringExtra("pileCode")?:""
                if(pileCodes.isEmpty()) {
                    ToastUtil.showToast("未获取到条码")
                    return
                }
                // The raw scan text is reduced by ScanCodeUtils.getPileCode before it fills the
                // field and triggers the lookup.
                val pileCode = ScanCodeUtils.getPileCode(pileCodes)
                et_delivery.setText(pileCode)
                //查询单号是否存在
                searchAction()
            }
            100 -> {
                // Request 100 is the courier picker; its "type" extra becomes the company code and
                // its "name" extra both the label and the company name.
                if (resultCode == RESULT_OK) {
                    tv_select.text = data.getStringExtra("name")?:""
                    if (mBean==null){
                        mBean = ReturnSignCreate(
                            returnNo = "",
                            expressCompanyName = "",
                            expressCompanyCode = "",
                            expressNo = "",
                        )
                    }
                    mBean?.expressCompanyCode = data.getStringExtra("type")?:""
                    mBean?.expressCompanyName = data.getStringExtra("name")?:""
                    //点选公司清除
                    isExit = false
                }
            }
        }

    }

    /**
     * Unregisters the scan callback set in setListener so later hardware scans no longer reach
     * this screen's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.setOnPrintEnd(null)
    }
}

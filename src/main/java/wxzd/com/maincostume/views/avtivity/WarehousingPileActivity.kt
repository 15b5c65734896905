/*
 * Lets the user scan a charging-pile QR code, turn the scanned text into a pile code and send it
 * to the presenter for warehousing. The scan button opens the capture screen; onActivityResult
 * filters the text and fills mPileCode and mOriginalCode; save calls one of two presenter methods,
 * chosen by the "position" extra. The presenter answers through the view callbacks. A check result
 * of "02" opens a dialog where a depot must be picked from a popup list, which is fetched the
 * first time it is needed. Any success sets mHasChecked, so leaving the screen reports RESULT_OK.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.ConvertUtils
import java.lang.ref.SoftReference

import javax.inject.Inject

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.DeportChooseAdapter
import wxzd.com.maincostume.dagger.component.DaggerWarehousingComponent
import wxzd.com.maincostume.dagger.module.WarehousingModule
import wxzd.com.maincostume.dagger.present.WarehousingPresent
import wxzd.com.maincostume.dagger.view.WarehousingPileView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.DeportBean
import wxzd.com.maincostume.model.PileWearhousing
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.MarqueeTextView

class WarehousingPileActivity : BaseActivity<WarehousingPresent>(), WarehousingPileView {

    @Inject
    @JvmField
    var mWarehousingPresent: WarehousingPresent? = null
    /**
     * Becomes true after any successful submission and stays true, so onBackPressed returns
     * RESULT_OK to the caller.
     */
    private var mHasChecked = false
    /**
     * Assigned only in showChooseDialog; mChoosePop reads its width when first built, so showPop
     * must not run before the dialog has been shown.
     */
    private lateinit var mTvDeport: TextView
    /**
     * Parsed code sent as the pile code; an empty value blocks saving, and success() clears it.
     */
    private var mPileCode = ""
    /**
     * Raw scanned text, sent next to the parsed code.
     */
    private var mOriginalCode = ""
    /**
     * Read from the intent extra "position" (default 0); 0 selects pileWarehousing, any other
     * value selects pileWarehousingAllot.
     */
    var mPosition = 0
    private var mChooseDeport: DeportBean? = null
    /**
     * Built once, on first use, with the width mTvDeport has at that moment; later layout changes
     * do not resize it.
     */
    private val mChoosePop by lazy {
        val build = LayoutInflater.from(this).inflate(R.layout.pop_depot, null)
        SoftReference(
            PopupWindow(
                build, mTvDeport.width,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        ).get()!!
    }
    /**
     * Depot cache; it stays empty until getDeport fills it, and the depot field fetches only while
     * it is empty.
     */
    private val mInstallList = arrayListOf<DeportBean>()
    private val mDeportAdapter by lazy { DeportChooseAdapter() }
    /**
     * Built once and reused for every scan that needs a depot.
     */
    private val mChooseDialog by lazy {
        SoftReference(
            MaterialDialog(this)
                .customView(R.layout.dialog_choose, noVerticalPadding = true)
        ).get()!!
    }


    override fun injectComponent() {
        DaggerWarehousingComponent.builder()
            .appComponent(appComponent)
            .warehousingModule(WarehousingModule(this))
            .build().inject(this)
    }

    override fun setPresenter(presenter: WarehousingPresent) {
        mWarehousingPresent = presenter
    }

    override fun bindLayout() = R.layout.activity_warehousing_pile

    override fun initView() {
        initAppBar("充电桩入库")
        mPosition = intent.getIntExtra("position", 0)
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_scan).setOnNoMultiClick {
            onMultiClick {
                startActivityForResult(Intent(this@WarehousingPileActivity, CustomCaptureActivity::class.java).apply {
                    putExtra("needCode", true)
                }, 150)
            }
        }
        findViewById<TextView>(R.id.tv_save).setOnNoMultiClick {
            onMultiClick {
                if (mPileCode.isEmpty()) {
                    ToastUtil.showToast("请先扫描充电桩编码！")
                    return@onMultiClick
                }
                showLoadingDialog()
                // The allot path gets its answer in warehousingAllot; the other path gets
                // warehousing and may ask for a depot.
                if (mPosition == 0)
                    mWarehousingPresent?.pileWarehousing(mPileCode, mOriginalCode)
                else
                    mWarehousingPresent?.pileWarehousingAllot(mPileCode, mOriginalCode)
            }
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * The response object is not read; any call here counts as a successful receipt.
     */
    override fun warehousingAllot(objec: Any?) {
        dismissLoadingDialog()
        mPileCode = ""
        mOriginalCode = ""
        findViewById<TextView>(R.id.tv_pile_name).text = "请点击上方扫码区域扫描二维码"
        ToastUtil.showToast("充电桩收货成功！")
        mHasChecked = true
    }

    override fun warehousing(pileWearhousing: PileWearhousing?) {
        dismissLoadingDialog()
        // "01" finishes at once, "02" needs a depot, and "03" is rejected; a null response or any
        // other value only dismisses the loading dialog.
        when (pileWearhousing?.checkResult) {
            "01" -> {//直接入库
                success()
            }
            "02" -> {
                showChooseDialog()
            }
            "03" -> {//无法入库
                ToastUtil.showToast("该桩无法入库！")
            }
        }
    }

    override fun getDeport(deportBean: Response<List<DeportBean>>?) {
        dismissLoadingDialog()
        mInstallList.clear()
        // A null response or null results gives an empty list, and the popup still opens.
        mInstallList.addAll(deportBean?.results.orEmpty())
        showPop()
    }

    /**
     * The Boolean is not checked, so every callback counts as success.
     */
    override fun supplieraddpile(result: Boolean?) {
        dismissLoadingDialog()
        success()
    }

    private fun success() {
        mPileCode = ""
        mOriginalCode = ""
        findViewById<TextView>(R.id.tv_pile_name).text = "请点击上方扫码区域扫描二维码"
        ToastUtil.showToast("充电桩收货成功！")
        mHasChecked = true
    }


    override fun onBackPressed() {
        if (mHasChecked)
            setResult(RESULT_OK)
        super.onBackPressed()
    }

    private fun showChooseDialog() {
        mChooseDialog.cornerRadius(6f).cancelable(false)
        // Looked up on every call; because the dialog is reused, this is the same view each time.
        mTvDeport = mChooseDialog.findViewById(R.id.tv_deport)
        val tvCancel = mChooseDialog.findViewById<TextView>(R.id.tv_cancel)
        val tvSave = mChooseDialog.findViewById<TextView>(R.id.tv_save)
        mChooseDialog.findViewById<MarqueeTextView>(R.id.tv_no).text = mPileCode
        mTvDeport.setOnClickListener {
            // With the cache empty, the first tap only asks the presenter, and getDeport opens the
            // popup when the data arrives.
            if (mInstallList.isEmpty())
                mWarehousingPresent?.getDeport()
            else
                showPop()
        }

        tvCancel.setOnClickListener { mChooseDialog.dismiss() }
        tvSave.setOnNoMultiClick {
            onMultiClick {
                // A depot must be chosen before supplieraddpile is called with its stockNo.
                if (mChooseDeport == null) {
                    ToastUtil.showToast("请选选择入库仓库")
                    return@onMultiClick
                }
                mChooseDialog.dismiss()
                showLoadingDialog()
                mWarehousingPresent?.supplieraddpile(mPileCode, mOriginalCode, mChooseDeport?.stockNo
                )
            }
        }
        mChooseDialog.show()
    }

    private fun showPop() {
        // Acts as a toggle: a second call while the list is showing closes it instead of opening
        // it again.
        if (mChoosePop.isShowing) {
            mChoosePop.dismiss()
            return
        }
        mChoosePop.isClippingEnabled = false
        mChoosePop.isOutsideTouchable = false
        // The negative 8 dp y-offset pulls the list up so it overlaps the bottom edge of the depot
        // field.
        mChoosePop.showAsDropDown(mTvDeport, 0, -ConvertUtils.dp2px(8f))
        val rvPop = mChoosePop.contentView?.findViewById<RecyclerView>(R.id.rv_pop)
        mDeportAdapter.setNewData(mInstallList)
        rvPop?.adapter = mDeportAdapter
        // The position indexes mInstallList, the same list given to the adapter just above.
        mDeportAdapter.setOnItemClickListener { _, _, position ->
            mChooseDeport = mInstallList[position]
            mTvDeport.text = mChooseDeport?.stockName
            mChoosePop.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked; any OK result that carries data is parsed.
        if (resultCode != RESULT_OK || data == null)
            return
        // A missing extra becomes an empty string, which falls through to the last branch.
        var code = data.getStringExtra("pileCode") ?: ""
        // Codes with these prefixes are refused before anything is stored, so the earlier scan
        // stays as it was.
        if (code.startsWith("FHD") || code.startsWith("P") || code.startsWith("F16")
            || code.startsWith("F17") || code.startsWith("F18") || code.startsWith("F19")
            || code.startsWith("F20") || code.startsWith("D20")
        ) {
            ToastUtil.showToast("二维码有误,请重新扫码")
            return
        }

        // The raw text is stored before parsing, even if a branch below later rejects it.
        mOriginalCode = code
        when {
            // For "FZD123/abc", the split gives ["FZD123", "abc"], and "FZD123" becomes the pile
            // code; without "/", the whole text is used.
            code.startsWith("FZD") -> {//取 / 之前的部分作为桩编码
                findViewById<TextView>(R.id.tv_pile_name).text = code
                mPileCode = code
                if (code.contains("/")) {
                    val split = code.split("/")
                    if (split.size >= 2) {
                        code = split[0]
                        findViewById<TextView>(R.id.tv_pile_name).text = code
                        mPileCode = code
                    }
                }
            }
            // For "ZDT...?x/ABC", the part after "?" is "x/ABC", and split[1] gives "ABC"; text
            // without "/" is refused.
            code.startsWith("ZDT") || code.startsWith("ZDC") -> {//取 ? 之后内容按 / 分割的第二段作为桩编码
                if (code.contains("?"))
                    code = code.substring(code.indexOf("?") + 1)
                if (code.contains("/")) {
                    val split = code.split("/")
                    if (split.size >= 2) {
                        code = split[1]
                        findViewById<TextView>(R.id.tv_pile_name).text = code
                        mPileCode = code
                    } else
                        ToastUtil.showToast("二维码有误,请重新扫码")
                } else
                    ToastUtil.showToast("二维码有误,请重新扫码")
            }
            else -> {//其他二维码
                // Any other prefix is accepted exactly as scanned.
                mPileCode = code
                findViewById<TextView>(R.id.tv_pile_name).text = code
            }
        }
    }
}

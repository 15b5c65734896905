/*
 * Lets the user type or scan a charging pile number and returns it together with an ERP code. The
 * scan button starts CustomCaptureActivity with request code 150. onActivityResult splits the
 * scanned pileCode into the number field and mErpCode. Confirm returns the trimmed field text and
 * mErpCode.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent

import kotlinx.android.synthetic.main.activity_no_pile_fixed.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class FixedPileNoActivity : BaseActivity<BasePresenter>(){
    override fun bindLayout(): Int {
        return R.layout.activity_no_pile_fixed
    }
    private var oldFixedNo: String? = null

    /**
     * Stays "" unless a scan sets it, and typing in the field never changes it.
     */
    private var mErpCode = ""
    override fun setListener() {
    }

    override fun initView() {
        initAppBar("充电桩编号")

        oldFixedNo = intent?.getStringExtra(OLD_FIXED_PILE_NO)
        etPileNo.setText(oldFixedNo ?: "")
        scanQR.setOnNoMultiClick {
            onMultiClick {
                startActivityForResult(Intent(this@FixedPileNoActivity,CustomCaptureActivity::class.java).putExtra("needCode", true),150)
            }
        }

        confirm.setOnClickListener {
            val data = Intent()
            // May be null when the field has no text.
            data.putExtra(NEW_FIXED_PILE_NO,etPileNo.text?.toString()?.trim())
            data.putExtra(SCAN_ERP_CODE,mErpCode)
            setResult(Activity.RESULT_OK,data)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, and the method returns early when there is no pileCode
        // extra.
        if(requestCode == 150){
            var code  = data?.getStringExtra("pileCode") ?: return

            // "FZD1/E9" gives pile FZD1 and ERP code E9. An FZD code with no slash is kept whole
            // and the ERP code is cleared.
            if(code.startsWith("FZD")) {
                mErpCode = ""
                if(code.contains("/")){
                    val codes = code.split("/")
                    if(codes.size >= 2) {
                        code = codes[0]
                        mErpCode = codes[1]
                    }
                }
            }else if(code.startsWith("http")){
                ToastUtil.showToast("二维码有误,请重新扫码")
                return
            }else  {
                // The text after the first "?" is kept. With a slash, the second segment is the
                // pile and the sixth is the ERP code: "a?x/P1/c/d/e/E2" gives P1 and E2. With
                // fewer than six segments the ERP code is cleared, and with no slash it keeps its
                // earlier value.
                code = if(code.contains("?")) {
                    code.substring(code.indexOf("?")+1)
                }else code

                if(code.contains("/")){
                    val codes = code.split("/")
                    if(codes.size >= 2) {
                        code = codes[1]
                        mErpCode = ""
                        if(codes.size >= 6) {
                            mErpCode = codes[5]
                        }
                    }
                }
            }
            etPileNo.setText(code)
        }
    }

}

/*
 * Runs a continuous barcode scan and hands a pile code back to the caller through setResult under
 * the pileCode extra. Intent flags read in onCreate choose how onResultCallback turns the scanned
 * text into that code. An unusable scan shows a toast. Because automatic restart is off, it then
 * schedules its own restart of preview and decoding one second later on mTimer, which onDestroy
 * cancels.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.StringUtils
import com.king.zxing.CaptureActivity
import com.king.zxing.camera.FrontLightMode

import java.util.Timer
import java.util.TimerTask

import wxzd.com.maincostume.R
import wxzd.com.maincostume.utils.ToastUtil

class CustomCaptureActivity : CaptureActivity(), View.OnClickListener {

    private val mTimer: Timer by lazy { Timer() }

    /**
     * Set from intent extras in onCreate, each defaulting to false; in onResultCallback needCode
     * is checked before mIsTmall.
     */
    private var mIsTmall: Boolean = false
    private var needCode: Boolean = false
    private var needAll: Boolean = false

    override fun getLayoutId(): Int  = R.layout.activity_custom_capture


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsTmall = intent.getBooleanExtra("isTmall",false)
        needCode = intent.getBooleanExtra("needCode",false)
        needAll = intent.getBooleanExtra("needAll",false)
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(this)
        // With autoRestartPreviewAndDecode(false), decoding stops after each result;
        // rePreviewLater restarts it after an error.
        captureHelper
                // 设置是否播放音效
                .playBeep(true)
                // 设置是否震动
                .vibrate(true)
                // 设置是否支持垂直条码识别
                .supportVerticalCode(false)
                // 设置闪光灯模式
                .frontLightMode(FrontLightMode.AUTO)
                // 设置手电筒亮度阈值
                .tooDarkLux(100000f)
                // 设置相机亮度足够阈值
                .brightEnoughLux(1000000f)
                // 设置是否支持连扫
                .continuousScan(true)
                // 设置是否支持自动缩放
                .supportAutoZoom(false)
                // 设置是否支持黑白场景下反色码识别
                .supportLuminanceInvert(true)
                // 设置是否每次扫码成功后自动重新预览和识别
                .autoRestartPreviewAndDecode(false)
    }



    override fun onResultCallback(result: String): Boolean {

        // 去掉首尾的空白及控制字符
        val code = result.trim { it <= ' ' }
        //需要免输机桩号
        if(needCode) {
            finishForresult(code)
            return false
        } else {
            if (!mIsTmall) {
                // The empty check and the prefix and '?' tests below use the untrimmed result, not
                // code.
                if (StringUtils.isEmpty(result)) {
                    showErrorPile()
                    return true
                } else {
                    if (result.startsWith("ZDC") || result.startsWith("ZDT")) {
                        //编码中含?时取?之后的部分
                        var result1 = code
                        if (result.contains("?")) {
                            // Example: "ZDC?x/ABC/1" keeps "x/ABC/1", splits into [x, ABC, 1] and
                            // returns "ABC"; without '?' the trimmed code is split directly.
                            result1 = result.substring(result.indexOf("?") + 1)
                        }
                        if (!result1.contains("/")) {
                            showErrorPile()
                            return true
                        }
                        val codes = result1.split("/")
                        if (codes.size < 2) {
                            showErrorPile()
                            return true
                        }
                        finishForresult(codes[1])
                        return false
                    } else {
                        finishForresult(code)
                        return false
                    }
                }
            } else {
                finishForresult(code)
                return false
            }
        }
    }


    private fun finishForresult(pileCode: String) {
        val intent = Intent()
        // Trimmed again, so a segment cut from the untrimmed result still loses edge whitespace.
        intent.putExtra("pileCode", pileCode.trim { it <= ' ' })
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * 桩码有误，提示并稍后重新扫描
     */
    private fun showErrorPile() {
        ToastUtil.showToast("二维码有误,请换根桩试试")
        rePreviewLater()
    }

    private fun rePreviewLater(): TimerTask {
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own background thread, not the main thread.
                captureHelper.restartPreviewAndDecode()
            }
        }
        mTimer.schedule(task, 1000)
        return task
    }


    override fun onDestroy() {
        // Cancelling before teardown keeps a pending restart task from firing after the activity
        // is gone.
        mTimer.cancel()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The delete icon acts like the back key, so the activity finishes without setting a
            // result.
            R.id.iv_delete -> this.onBackPressed()
            else -> {
            }
        }
    }
}

/*
 * Runs a scan, save and print loop for asset labels. A barcode arrives either from the device
 * scanner callback registered with MyApplication or from CustomCaptureActivity's result. It is
 * checked against three allowed prefixes and posted with scheduleNo through the injected
 * presenter. A successful postSave fills the label layout with the returned pile code, its QR
 * image and the remaining count. On model "5501" that layout is copied to a bitmap, scaled and
 * sent to PrintUtils, with isScanCheck and isPrintCheck blocking repeated scans and prints until a
 * result clears them.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

import java.util.Hashtable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_asset_scan_print.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.dagger.component.DaggerAssetComponent
import wxzd.com.maincostume.dagger.module.AssetModule
import wxzd.com.maincostume.dagger.present.AssetPresent
import wxzd.com.maincostume.dagger.view.AssetScanPrintView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OnScanPrintEnd
import wxzd.com.maincostume.model.WarehousingScanBean
import wxzd.com.maincostume.scan.PrintUtils
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.PhotoDialog

class AssetScanPrintActivity : BaseActivity<AssetPresent>(), AssetScanPrintView {
    @Inject
    @JvmField
    var mWarehousingPresent: AssetPresent? = null
    private var player: MediaPlayer? = null
    /**
     * Becomes true after the first successful save, and from then on onBackPressed reports
     * RESULT_OK.
     */
    private var mHasChecked: Boolean = false
    /**
     * Code returned by the server; it is encoded into the QR image and shown before the scanned
     * code.
     */
    private var pileCode = ""
    /**
     * Last accepted scanned code. It must be non-empty to save or print, and it is cleared after a
     * successful print and when moving to the next item.
     */
    var mPileCode = ""
    private var rg: RadioGroup? = null
    private var scheduleNo: String? = null
    private var batchNo: String? = null
    private var createdWhen: String? = null
    private var expireWhen: String? = null
    private var erpCode: String? = null
    private var matName: String? = null
    var bitmap: Bitmap? = null
    var isPrintCheck = false
    /**
     * Set when the scanner callback accepts a code. It stays true through a successful save until
     * "next" is tapped, or until a save fails or errors.
     */
    var isScanCheck = false
    private var lastText = ""
    /**
     * Remaining count from the server. Above zero, tv_save resets for another scan; otherwise it
     * finishes the activity.
     */
    var leftNum = 0

    override fun injectComponent() {
        // Injection fills mWarehousingPresent through the @Inject field, with this activity passed
        // to AssetModule as the view.
        DaggerAssetComponent.builder().appComponent(appComponent).assetModule(AssetModule(this)).build()
            .inject(this)
    }

    override fun setPresenter(presenter: AssetPresent) {
        mWarehousingPresent = presenter
    }

    override fun initView() {
        initAppBar("扫码")

        this.iv_back.setOnClickListener { onBackPressed() }

    }

    override fun initData() {
        if (intent != null) {
            // scheduleNo is sent with every save. A missing erpCode or matName shows up as "null"
            // in the concatenated label text.
            scheduleNo = intent.getStringExtra("scheduleNo")
            batchNo = intent.getStringExtra("batchNo")
            createdWhen = intent.getStringExtra("createdWhen")
            expireWhen = intent.getStringExtra("expireWhen")
            erpCode = intent.getStringExtra("erpCode")
            matName = intent.getStringExtra("matName")
            tv_print_r1.text = batchNo
            tv_print_r2.text = createdWhen
            tv_print_r3.text = expireWhen
            tv_print_l4.text = "ERP：" + erpCode
            tv_print_l5.text = getResString(R.string.asset_ming) + "：" + matName
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Printer setup runs only on this model, 500 ms after creation, on the main looper.
        if (Build.MODEL == "5501") {
            Looper.myLooper()?.let {
                Handler(it).postDelayed({
                    PrintUtils.labelEnable(true)
                    PrintUtils.setStarNum(30)
                }, 500)
            }
        }
    }


    /**
     * Does nothing when no code is held. Otherwise the loading dialog stays until postSave or
     * error dismisses it.
     */
    fun saveCode() {
        if (mPileCode.isNotEmpty()) {
            showLoadingDialog()
            mWarehousingPresent?.postSave(scheduleNo, mPileCode)
        }
    }

    override fun setListener() {

        if (Build.MODEL == "5501") {
            ib_setting.visibility = View.VISIBLE
            ib_setting.text = "走纸"
            ib_setting.setOnNoMultiClick {
                onMultiClick {
                    Looper.myLooper()?.let {
                        Handler(it).postDelayed({
                            // Sends a fixed two-byte command to the printer, 500 ms after the tap.
                            PrintUtils.send(byteArrayOf(0x1d, 0x0c))
                        }, 500)
                    }
                }
            }

            // One callback object handles both scanner input and print results. onDestroy replaces
            // it with null so no callback reaches a destroyed activity.
            MyApplication.setOnPrintEnd(object : OnScanPrintEnd {
                override fun setScanCode(scanCode: String?) {
                    // A scan is rejected while a previous one is still pending or being displayed.
                    if (isScanCheck) {
                        ToastUtil.showToast("请勿连续扫码")
                        return
                    }
                    isScanCheck = true
                    // A null scanCode becomes the string "null", which fails the prefix check
                    // below.
                    val code = scanCode.toString()

                    Log.e("zzz1_", "scanCode$code")
                    // For example, "A005123" is accepted and saved, while "0601" is rejected and
                    // the gate is reopened for the next scan.
                    if (!code.startsWith("157") && !code.startsWith("050") && !code.startsWith("A005")) {
                        ToastUtil.showToast("暂不支持该条码")
                        isScanCheck = false
                    } else {
                        mPileCode = code
                        saveCode()
                    }
                }

                override fun setPintCode(code: Int) {
                    // The gate is cleared for every result code, so printing can be tried again
                    // after any outcome.
                    isPrintCheck = false
                    when (code) {
                        0 -> {
                            Toast.makeText(PrintUtils.context, "打印成功", Toast.LENGTH_SHORT).show()
                            // Only success drops the code. After a paper-out result the same label
                            // can be printed again.
                            mPileCode = ""
                        }
                        1 -> Toast.makeText(
                            PrintUtils.context,
                            "缺纸",
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> Toast.makeText(PrintUtils.context, "未知错误", Toast.LENGTH_SHORT).show()
                    }
                }
            })

        }

        // Request code 150 is not checked in onActivityResult; any OK result carrying data is
        // handled.
        this.iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@AssetScanPrintActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                startActivityForResult(intent, 150)
            }
        }

        this.tv_save.setOnNoMultiClick {
            onMultiClick {
                if (leftNum > 0) {
                    // Reopens the scan gate and swaps back to the image layout for the next item.
                    mPileCode = ""
                    isScanCheck = false
                    layout_image.visibility = View.VISIBLE
                    layout_print_base.visibility = View.INVISIBLE
                } else {
                    finish()
                }
            }
        }

        this.tv_print.setOnNoMultiClick {
            onMultiClick {
                if (Build.MODEL == "5501") {
                    if (!isPrintCheck) {
                        if (mPileCode.isNotBlank()) {
                            // The gate is set only inside the copy callback. If the pixel copy
                            // fails, nothing is printed and the button can be tapped again.
                            getBitmapFromView(layout_print, this@AssetScanPrintActivity) {
                                bitmap = it
                                // The label is forced to 380×380 whatever its on-screen aspect
                                // ratio is.
                                val bitmap1 = zoomImg(bitmap!!, 380, 380)
                                isPrintCheck = true
                                PrintUtils.printBitmap(1, bitmap1, false)
                            }

                        } else {
                            ToastUtil.showToast("请先扫码")
                        }
                    } else {
                        ToastUtil.showToast("打印中，请稍后")
                    }
                } else {
                    ToastUtil.showToast("该设备不支持打印功能")
                }
            }
        }
    }

    /**
     * Width and height are scaled independently. For example, a 760×380 source gives factors 0.5
     * and 1.0 and an undistorted-width 380×380 result, which stretches the aspect ratio.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm.width //原图宽度
        val height = bm.height //原图高度
        val matrix = Matrix()
        val scaleW = newWidth.toFloat() / width.toFloat()
        val scaleH = newHeight.toFloat() / height.toFloat()
        matrix.postScale(scaleW, scaleH)//长宽放大比例

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * Copies the pixels of the window region covered by view, located through getLocationInWindow.
     * The callback runs on the calling thread's looper and only on PixelCopy.SUCCESS; other
     * results are dropped silently.
     */
    fun getBitmapFromView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
        activity.window?.let { window ->
            val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            view.getLocationInWindow(locationOfViewInWindow)

            try {
                // Needs a thread with a Looper; the caller here is a click handler on the main
                // thread.
                val handler = Handler(Looper.myLooper()!!)
                PixelCopy.request(
                    window, Rect(
                        locationOfViewInWindow[0], locationOfViewInWindow[1],
                        locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height
                    ), bitmap,
                    PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback(bitmap)
                        }
                    },
                    handler
                )
            } catch (e: IllegalArgumentException) {
                // PixelCopy may throw IllegalArgumentException, make sure to handle it
                e.printStackTrace()
            }
        }
    }


    //展示图片
    private fun showPicture() {
        val builder = PhotoDialog.Builder(mContext)
        GlideUtils.loadLocalImage(mContext, bitmap, builder.imageView)
        builder.show()
    }

    //生成二维码
    private fun create2DCode(str: String, wight: Int, height: Int): Bitmap? {
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        if (TextUtils.isEmpty(str)) {
            // An empty string or a negative size yields no image.
            return null
        } else if (wight < 0 || height < 0) {
            return null
        }

        val hst = Hashtable<EncodeHintType, String>()
        Log.i(TAG, "create2DCode_s: " + str)
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8")
        // Lowest error-correction level, with a zero quiet-zone margin so the code fills the
        // requested size.
        hst.put(EncodeHintType.ERROR_CORRECTION, "L")
        hst.put(EncodeHintType.MARGIN, "0")

        val mFormatWriter = MultiFormatWriter()
        val matrix = mFormatWriter.encode(str, BarcodeFormat.QR_CODE, wight, height, hst)

        //二维矩阵转为一维像素数组,也就是一直横着排了
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h)
        Log.i(TAG, "create2DCode_: " + w + "," + h + "," + pixels.size + "," + hst)
        for (y in 0 until h) {
            for (x in 0 until w) {
                // Row-major layout: in a 100-wide matrix, module (x=3, y=2) lands at index
                // 2*100+3=203.
                pixels[y * w + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap2.setPixels(pixels, 0, w, 0, 0, w, h)
        // As a side effect, the image is shown in iv_print_code. postSave ignores the returned
        // bitmap.
        Glide.with(this@AssetScanPrintActivity).load(bitmap2).into(this.iv_print_code)
        return bitmap2
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // A failed request reopens the scan gate so the same or another code can be scanned again.
        isScanCheck = false
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun postSave(objec: Response<WarehousingScanBean>?) {
        dismissLoadingDialog()

        // A missing body or results is treated as a failed save and reopens scanning.
        if (objec == null || objec.results == null) {
            isScanCheck = false
            ToastUtil.showToast("获取数据错误")
            return
        }
        ToastUtil.showToast("保存成功！")

        pileCode = objec.results!!.pileCode

        // For example, pileCode "P01" and scanned "A005X" display as "P01/A005X".
        tv_print_code.text = "$pileCode/$mPileCode"

        layout_image.visibility = View.GONE
        layout_print_base.visibility = View.VISIBLE

        create2DCode(pileCode, 100, 100)

        leftNum = objec.results!!.leftNum
        mHasChecked = true

        // The button label tells the user whether tv_save will advance to the next item or finish.
        tv_save.text = if (leftNum > 0) "下一个" else "返回"
    }

    override fun onBackPressed() {
        if (mHasChecked) {
            // The incoming intent is returned unchanged as the result data.
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun bindLayout(): Int = R.layout.activity_asset_scan_print

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            // This path neither checks nor sets isScanCheck, unlike the hardware scanner callback.
            val text = data.getStringExtra("pileCode") ?: ""
            //校验条码前缀
            if (!text.startsWith("157") && !text.startsWith("050") && !text.startsWith("A005")) {
                ToastUtil.showToast("暂不支持该条码")
            } else {

                mPileCode = text
                saveCode()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the application-level callback registered in setListener.
        MyApplication.setOnPrintEnd(null)
    }
}

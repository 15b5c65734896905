/*
 * Shows a print preview of a return-sign record passed in through the intent, and renders its
 * product code as a QR image. On devices whose Build.MODEL is "5501", it prints that preview
 * through PrintUtils. initData fills the labels and the QR image; setListener wires the
 * paper-feed, save and print buttons and registers a MyApplication callback that receives scanned
 * codes and print results. Printing captures the layout_print view with PixelCopy, scales it to
 * 380 by 380 and sends it. isPrintCheck then refuses another print until setPintCode reports a
 * result, and onDestroy unregisters the callback.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

import java.util.Hashtable

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OnScanPrintEnd
import wxzd.com.maincostume.model.ReturnSignSuccessBean
import wxzd.com.maincostume.scan.PrintUtils
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.PhotoDialog

class ReturnSignPrintActivity : BaseActivity<BasePresenter>() {


    private var code: String?=null
    private var erp: String?=null
    private var name: String?=null
    private var type: String?=null
    /**
     * Holds the last capture of the preview layout, set in the print click handler before scaling;
     * showPicture displays this same bitmap.
     */
    var bitmap: Bitmap?= null
    /**
     * True from the moment a bitmap is handed to the printer until setPintCode reports a result;
     * while it is set the print button only shows a toast.
     */
    var isPrintCheck = false

    override fun bindLayout(): Int{
        return R.layout.activity_return_scan_print
    }


    override fun initView() {
        initAppBar("打印预览")
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

    }


    /**
     * Read once in initData from the "model" extra, and every label reads it through safe calls.
     */
    private var mBean: ReturnSignSuccessBean? = null
    private var mHasChecked = false

    override fun initData() {
        if (intent!=null){
            mBean = intent.getParcelableExtra<ReturnSignSuccessBean>("model")

            findViewById<TextView>(R.id.tv_print_r1).text = mBean?.productErp
            findViewById<TextView>(R.id.tv_print_r2).text = mBean?.inDate
            findViewById<TextView>(R.id.tv_print_l4).text = "类型：" + mBean?.returnTypeName
            findViewById<TextView>(R.id.tv_print_l5).text = "充电桩名称：" + mBean?.productName
            findViewById<TextView>(R.id.tv_print_code).text = mBean?.productCode
            // create2DCode itself loads the QR bitmap into iv_print_code, so its return value is
            // not needed here.
            create2DCode(
                mBean?.productCode.toString(),
                100,100)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the "5501" model the printer's label mode and setStarNum(30) are applied 500 ms later
        // on this thread's looper rather than immediately; other models skip this setup.
        if (Build.MODEL == "5501") {
            Looper.myLooper()?.let {
                Handler(it).postDelayed({
                    PrintUtils.labelEnable(true)
                    PrintUtils.setStarNum(30)
                }, 500)
            }
        }
    }


    private fun create2DCode(str: String, w: Int, h: Int): Bitmap? {
        // Empty text or a negative size returns null before encoding, so no QR image is loaded.
        if (TextUtils.isEmpty(str)) {
            return null
        } else {
            if (w < 0 || h < 0) {
                return null;
            }
            val qrParam = Hashtable<EncodeHintType, Any>();
            Log.i(TAG, "create2DCode_s: " + str)
            qrParam[EncodeHintType.CHARACTER_SET] = "UTF-8"
            qrParam[EncodeHintType.ERROR_CORRECTION] = "L"
            // A margin of 0 leaves no quiet zone around the code, and "L" is the lowest
            // error-correction level.
            qrParam[EncodeHintType.MARGIN] = "0"
            val qrBitMat = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, w, h, qrParam);
            // The pixel array is sized from the encoded matrix, not from w and h, and the loops
            // below use the same matrix dimensions.
            val pixels = IntArray(qrBitMat.width * qrBitMat.height)
            Log.i(TAG, "create2DCode_: ${qrBitMat.width},${qrBitMat.height},${pixels.size},${qrParam}")
            //遍历二维码数据内容
            for (j in 0 until qrBitMat.height) {
                for (i in 0 until qrBitMat.width) {
                    if (qrBitMat.get(i, j)) {
                        // The index is row-major: with a matrix width of 100, module (i=3, j=2)
                        // lands at 2*100+3 = 203.
                        pixels[j * qrBitMat.width + i] = Color.BLACK
                    } else {
                        pixels[j * qrBitMat.width + i] = Color.WHITE
                    }
                }
            }
            val bm = Bitmap.createBitmap(qrBitMat.width, qrBitMat.height, Bitmap.Config.ARGB_8888)
            // The stride equals the width, so the packed array maps row by row onto the bitmap.
            bm.setPixels(pixels, 0, qrBitMat.width, 0, 0, qrBitMat.width, qrBitMat.height)

            Glide.with(this).load(bm).into(
                findViewById<AppCompatImageView>(R.id.iv_print_code)
            )
            return bm
        }
    }

    /**
     * Set when a scan is accepted; in this code it is cleared again only when a scan is rejected.
     */
    private var isScanCheck = false
    private var pileCode = ""
    /**
     * Keeps the last scanned code with an accepted prefix, and is cleared when the printer reports
     * success.
     */
    private var mPileCode = ""
    override fun setListener() {

        // The paper-feed button and the scan/print callback exist only on the "5501" model.
        if (Build.MODEL == "5501") {
            findViewById<TextView>(R.id.ib_setting).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ib_setting).text = "走纸"
            findViewById<TextView>(R.id.ib_setting).setOnNoMultiClick {
                onMultiClick {
                    Looper.myLooper()?.let {
                        Handler(it).postDelayed({
                            //发送字节数组  走纸数据 0x1D, 0x0C
                            PrintUtils.send(byteArrayOf(0x1D, 0x0C))
                        }, 500)
                    }
                }
            }

            // MyApplication holds this listener until onDestroy passes null, so scan and print
            // events reach this activity while it is alive.
            MyApplication.setOnPrintEnd(object : OnScanPrintEnd{
                override fun setScanCode(text: String?) {
                    if (isScanCheck){
                        ToastUtil.showToast("请勿连续扫码")
                        return
                    }
                    isScanCheck = true
                    var scanCode = text.toString()
                    Log.e("zzz1_", "scanCode$scanCode")
                    // Only codes starting with "157", "050" or "A005" are accepted; anything else
                    // re-allows scanning and shows an unsupported-code toast.
                    if ( scanCode.startsWith("157") || scanCode.startsWith("050") || scanCode.startsWith("A005")
                    ){
                        mPileCode = scanCode
                    }else{
                        isScanCheck = false
                        ToastUtil.showToast("暂不支持该条码")
                    }
                }

                override fun setPintCode(code: Int) {
                    // Every result code, success or failure, re-enables printing; only code 0 also
                    // clears the stored scan.
                    isPrintCheck = false
                    // The printer's status (the broadcast's "message"): 0 printed, 1 out of paper.
                    var isPrintSuccess = code
                    when(isPrintSuccess){
                        0 -> {
                            Toast.makeText(PrintUtils.context, "打印成功", Toast.LENGTH_SHORT).show()
                            mPileCode = ""
                        }
                        1 -> Toast.makeText(PrintUtils.context, "缺纸", Toast.LENGTH_SHORT).show()
                        else -> Toast.makeText(PrintUtils.context, "未知错误", Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }
        findViewById<TextView>(R.id.tv_save).setOnNoMultiClick {
            onMultiClick {
                finish()
            }
        }

        findViewById<TextView>(R.id.tv_print).setOnNoMultiClick {
            onMultiClick {
                // The model check comes first, so the busy flag and the capture are never touched
                // on other devices.
                if (Build.MODEL != "5501"){
                    ToastUtil.showToast("该设备不支持打印功能")
                    return@onMultiClick
                }

                if (isPrintCheck){
                    ToastUtil.showToast("打印中，请稍后")
                    return@onMultiClick
                }
                // The capture is asynchronous and the callback runs only on a successful copy, so
                // a failed copy leaves isPrintCheck false and printing can be retried.
                getBitmapFromView(findViewById<ConstraintLayout>(R.id.layout_print),this@ReturnSignPrintActivity){
                    bitmap = it
                    // The layout is forced to 380 by 380 whatever its own size; see zoomImg for
                    // how width and height scale separately.
                    val zoomed = zoomImg(bitmap!!,380,380)

                    // The flag is set just before sending, so a second tap during printing is
                    // refused until setPintCode clears it.
                    isPrintCheck = true
                    PrintUtils.printBitmap(1, zoomed, false)
                }
            }
        }
    }

    /**
     * Width and height scale independently, so the aspect ratio is not kept: a 760x570 bitmap
     * asked to become 380x380 gets factors 0.5 and about 0.667.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        // 获得图片的宽高
        val width = bm.width
        val height = bm.height
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    fun getBitmapFromView(
        view: View,
        activity: Activity,
        callback: (Bitmap) -> Unit
    ) {
        // With no window, nothing is copied and the callback never runs.
        activity.window?.let { window ->
            val bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
            val locationOfViewInWindow = IntArray(2)
            // PixelCopy takes the source rect in window coordinates, so a 300x400 view at window
            // position (20, 150) copies Rect(20, 150, 320, 550).
            view.getLocationInWindow(locationOfViewInWindow)
            try {
                // PixelCopy.request with a Window requires API 26. An IllegalArgumentException
                // from the request is only printed, and the callback is not called.
                PixelCopy.request(
                    window,
                    Rect(
                        locationOfViewInWindow[0],
                        locationOfViewInWindow[1],
                        locationOfViewInWindow[0] + view.width,
                        locationOfViewInWindow[1] + view.height
                    ), bitmap,
                    { copyResult ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback(bitmap)
                        }
                    },
                    Handler(Looper.myLooper()!!)
                )
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showPicture() {
        val builder = PhotoDialog.Builder(mContext)
        GlideUtils.loadLocalImage(mContext, bitmap, builder.imageView)
        builder.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener stops MyApplication from calling into this destroyed activity.
        MyApplication.setOnPrintEnd(null)
    }
}

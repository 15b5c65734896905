/*
 * Runs one charging-pile inventory check: scan a pile QR code, photograph its label, then upload
 * both through the injected presenter. Scan results are parsed in onActivityResult into mPileCode,
 * mPileType, mErpCode and mOriginalCode, and the compressed photo is kept in mFile. Saving needs
 * both a pile code and a photo. If no ERP code is known yet, checkPileErp asks the presenter
 * first, and its callback either uploads directly or opens InventoryPileImageActivity, whose "erp"
 * result leads to the upload. The presenter callbacks clear the pile state for the next scan, and
 * mSaved is handed back to the caller on back press.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pile_inventory.*

import top.zibin.luban.OnCompressListener

import wxzd.com.maincostume.R
import wxzd.com.maincostume.dagger.component.DaggerInventoryComponent
import wxzd.com.maincostume.dagger.module.InventoryModule
import wxzd.com.maincostume.dagger.present.InventoryPresent
import wxzd.com.maincostume.dagger.view.InventoryPileView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.CheckPileBean
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class PileInventoryActivity : BaseActivity<InventoryPresent>(), InventoryPileView {
    /**
     * Compressed label photo; null means no photo yet, which blocks saving.
     */
    var mFile: File? = null
    /**
     * Set true after any successful save or confirmed adjustment and never reset, so the caller
     * learns that something changed even after several piles.
     */
    var mSaved: Boolean = false
    override fun bindLayout(): Int = R.layout.activity_pile_inventory

    @JvmField
    @Inject
    var mInventoryPresent: InventoryPresent? = null
    /**
     * Read from SPUtils only on first use, so a later change to "supplierNo" is not seen by this
     * instance.
     */
    private val mSupplierno by lazy { SPUtils.getInstance().getString("supplierNo") }
    /**
     * Builds the Dagger component that fills mInventoryPresent, passing this activity to
     * InventoryModule as the view.
     */
    override fun injectComponent() {
        DaggerInventoryComponent
            .builder().appComponent(appComponent)
            .inventoryModule(InventoryModule(this))
            .build().inject(this)
    }

    override fun initView() {
        initAppBar("充电桩盘点")
        // Sent with every upload; empty when the intent has no "stockNo" extra.
        mStockNo = intent.getStringExtra("stockNo") ?: ""
    }

    override fun setListener() {
        // Request 150 is not matched explicitly; its result goes through the generic scan-parsing
        // branch of onActivityResult.
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val localIntent = Intent(this@PileInventoryActivity, CustomCaptureActivity::class.java)
                localIntent.putExtra("needCode", true)
                localIntent.putExtra("needAll", true)
                startActivityForResult(localIntent, 150)
            }
        }
        iv_pile_add.setOnNoMultiClick {
            onMultiClick {
                takePhoto()
            }
        }
        iv_pile.setOnNoMultiClick {
            onMultiClick {
                takePhoto()
            }
        }
        // Clears the photo and restores the add button, so the save check asks for a new photo.
        iv_del.setOnClickListener {
            mFile = null
            iv_pile.visibility = View.GONE
            iv_del.visibility = View.GONE
            iv_pile_add.visibility = View.VISIBLE
        }

        // Checks run in order: pile code, then photo, then ERP code, and the first failure stops
        // with a toast.
        tv_save.setOnNoMultiClick {
            onMultiClick {
                // 无法解析电桩
                if (mPileCode.isEmpty()) {
                    ToastUtil.showToast("请先扫描充电桩二维码")
                    return@onMultiClick
                }
                //需拍摄图片
                if (mFile == null) {
                    ToastUtil.showToast("请拍摄充电桩标签图片")
                    return@onMultiClick
                }
                //ERP物品编码 为空
                if (mErpCode.isEmpty()) {
                    showLoadingDialog()
                    mInventoryPresent?.checkPileErp(mPileCode)
                } else {
                    //盘点图片上传
                    commitImage()
                }
            }
        }

        iv_back.setOnNoMultiClick {
            onMultiClick {
                onBackPressed()
            }
        }
    }

    /**
     * 盘点图片上传
     */
    fun commitImage() {
        // Sends the current state as it is; the loading dialog is closed by error, saveSuccess or
        // submitSuccess.
        showLoadingDialog()
        mInventoryPresent?.saveImage(
            mSupplierno, mStockNo, mPileCode, mPileType, mFile, mOriginalCode, mErpCode
        )
    }

    /**
     * Always returns result code 142 with the "saved" flag, whether or not anything was saved.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("saved", mSaved)
        setResult(142, intent)
        super.onBackPressed()
    }

    private val takePhoto by lazy { TakePhoto(this) }
    fun takePhoto() {
        // Each compressed photo replaces the preview and mFile, so if several photos come back,
        // the last one to finish compressing is the one uploaded.
        takePhoto.pickPhotoOpenCamera(object : IHandlerCallBack {
            override fun onSuccess(photoList: MutableList<String>) {
                takePhoto.compressPictures(photoList, object : OnCompressListener {
                    override fun onSuccess(index: Int, compressFile: File?) {
                        iv_pile.visibility = View.VISIBLE
                        iv_del.visibility = View.VISIBLE
                        iv_pile_add.visibility = View.GONE
                        Glide.with(this@PileInventoryActivity)
                            .load(compressFile)
                            .into(iv_pile)
                        mFile = compressFile
                    }

                    override fun onError(index: Int, e: Throwable?) {
                        ToastUtil.showToast("图片压缩失败")
                    }

                    override fun onStart() {

                    }
                })
            }

            override fun onCancel() {

            }

            override fun onError() {

            }

            override fun onFinish() {

            }

            override fun onStart() {

            }
        })

    }

    //二维码内容
    private var mOriginalCode = ""
    /**
     * Default type "01", overwritten by each accepted scan.
     */
    private var mPileType = "01"
    private var mStockNo = ""
    var mErpCode = ""
    var mPileCode = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 160 is handled whatever its resultCode; with no data nothing happens, and an
        // empty "erp" extra only shows a toast without uploading.
        if (requestCode == 160) {
            data?.let {
                mErpCode = it.getStringExtra("erp") ?: ""
                if (mErpCode.isEmpty()) {
                    ToastUtil.showToast("ERP获取出错，请重试！")
                    return
                }
                commitImage()
            }
            return
        }
        // Scan results are used only when they are RESULT_OK and carry data.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        var qrCode = data.getStringExtra("pileCode") ?: ""
        // The raw code is kept before the "?" stripping below and is uploaded as the original
        // code.
        mOriginalCode = qrCode
        mErpCode=""

        //FZD开头的二维码
        if (qrCode.startsWith("FZD")) {
            tv_pile_name.text = qrCode
            mPileCode = qrCode
            mPileType = "02"
            mErpCode = ""
            if (qrCode.contains("/")) {
                val codes = qrCode.split("/")
                if (codes.size >= 2) {
                    mPileCode = codes[0]
                    mPileType = "02"
                    mErpCode = codes[1]
                    tv_pile_name.text = codes[0]
                }
            }
        } else if (qrCode.startsWith("ZDT") || qrCode.startsWith("ZDC")) {
            if (qrCode.contains("?")) {
                qrCode = qrCode.substring(qrCode.indexOf("?") + 1)
            }
            if (qrCode.contains("/")) {
                val codes = qrCode.split("/")
                if (codes.size >= 2) {
                    tv_pile_name.text = codes[1]
                    mPileCode = codes[1]
                    mPileType = "01"
                    mErpCode = ""
                    if (codes.size >= 6) {
                        mErpCode = codes[5]
                    }
                } else {
                    ToastUtil.showToast("二维码有误,请重新扫码")
                    return
                }
            } else {
                ToastUtil.showToast("二维码有误,请重新扫码")
                return
            }
        } else {
            // Any other code must be 17 to 40 characters long and must not start with one of the
            // listed prefixes; it is then used whole as a type "02" pile code.
            if (qrCode.length < 17 || qrCode.length > 40) {
                ToastUtil.showToast("二维码有误,请重新扫码")
                return
            }
            if (
                (qrCode.startsWith("http"))
                || (qrCode.startsWith("FHD"))
                || (qrCode.startsWith("P"))
                || (qrCode.startsWith("F16"))
                || (qrCode.startsWith("F17"))
                || (qrCode.startsWith("F18"))
                || (qrCode.startsWith("F19"))
                || (qrCode.startsWith("F20"))
                || (qrCode.startsWith("D20"))
            ) {
                ToastUtil.showToast("二维码有误,请重新扫码")
                return
            }
            tv_pile_name.text = qrCode
            mPileCode = qrCode
            mPileType = "02"
            mErpCode = ""
        }
    }

    override fun setPresenter(presenter: InventoryPresent?) {
        mInventoryPresent = presenter
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Only result "03" counts as done and resets the screen for the next pile; any other result
     * shows the stock-adjustment dialog.
     */
    override fun saveSuccess(successBean: CheckPileBean?) {
        dismissLoadingDialog()
        if (successBean?.result == "03") {
            mSaved = true
            ToastUtil.showToast("盘点成功，可继续盘点")
            mPileCode = ""
            mOriginalCode = ""
            mErpCode = ""
            mFile = null
            iv_pile.visibility = View.GONE
            iv_del.visibility = View.GONE
            iv_pile_add.visibility = View.VISIBLE
            tv_pile_name.text = "请点击上方扫码区域扫描二维码"
        } else {
            showDialog(successBean, iv_pile, iv_del, iv_pile_add, tv_pile_name)
        }
    }

    /**
     * The four views are the photo preview, the delete button, the add button and the pile label,
     * which are reset on confirm.
     */
    private fun showDialog(
        successBean: CheckPileBean?,
        tv1: ImageView, tv2: ImageView,
        tv3: ImageView, tv4: TextView
    ) {
        // The dialog cannot be cancelled and its cancel button is hidden, so confirming is the
        // only way to close it.
        val dialog = MaterialDialog(this)
            .cornerRadius(literalDp = 6f)
            .customView(
                R.layout.material_check_dialog,
                noVerticalPadding = true
            )
            .cancelable(false)
        val content = dialog.findViewById<TextView>(R.id.tv_content)
        val sure = dialog.findViewById<TextView>(R.id.choose_sure)
        val cancel = dialog.findViewById<TextView>(R.id.choose_cancel)
        cancel.visibility = View.GONE
        // The record and adjust stock names come from the response and read "null" if it is null.
        content.text = "该桩不在此仓库下，请确认是否将$mPileCode" + "从${successBean?.recordStockName}调整到${successBean?.adjustStockName}"
        // The window background and padding are set before showing so the custom layout fills the
        // rounded dialog.
        dialog.onPreShow {
            dialog.window!!.decorView.apply {
                setBackgroundResource(R.color.white)
                setPadding(0, 0, 0, 0)
            }
        }
        // Confirming only resets local state and makes no presenter call.
        sure.setOnNoMultiClick {
            onMultiClick {
                mSaved = true
                mPileCode = ""
                mOriginalCode = ""
                mErpCode = ""
                mFile = null
                tv1.visibility = View.GONE
                tv2.visibility = View.GONE
                tv3.visibility = View.VISIBLE
                tv4.text = "请点击上方扫码区域扫描二维码"
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Result "03" supplies the server's ERP code and uploads at once; any other result asks the
     * user through InventoryPileImageActivity with request 160.
     */
    override fun checkPileErp(success: CheckPileBean) {
        dismissLoadingDialog()
        when {
            success.result == "03" -> {
                mErpCode = success.pileErp
                commitImage()
            }
            else -> {
                val localIntent = Intent(this, InventoryPileImageActivity::class.java)
                startActivityForResult(localIntent, 160);
            }
        }
    }

    /**
     * Resets the screen the same way as a "03" save, only with a different toast.
     */
    override fun submitSuccess(success: Any?) {
        dismissLoadingDialog()
        mSaved = true
        ToastUtil.showToast("调整成功")
        mPileCode = ""
        mOriginalCode = ""
        mErpCode = ""
        mFile = null
        iv_pile.visibility = View.GONE
        iv_del.visibility = View.GONE
        iv_pile_add.visibility = View.VISIBLE
        tv_pile_name.text = "请点击上方扫码区域扫描二维码"
    }

    override fun getTypeList(typelist: MutableList<PileCustomType>?) {

    }
}

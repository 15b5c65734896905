/*
 * Runs a sign-in screen where the user gets a pile code, attaches one uploaded photo, saves the
 * record, and then opens the print screen. The pile code comes from the scan activity's result,
 * from the app-wide scan listener, or from typing it and pressing search. When the type row is
 * shown, the presenter looks the code up, and that fills tv_select and erpBean. Saving calls one
 * of two presenter posts, chosen by isNoVisible, and its callback sets type. The print button
 * reads type to decide which model, if any, to hand to ReturnSignPrintActivity.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_sign_add.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.adapter.ImageSingleAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnAddView
import wxzd.com.maincostume.dagger.view.ReturnSignfor1View
import wxzd.com.maincostume.dagger.view.ReturnSignforView
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.Attaches1
import wxzd.com.maincostume.model.ErpBean
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.OnScanPrintEnd
import wxzd.com.maincostume.model.ReturnErpBean
import wxzd.com.maincostume.model.ReturnListBean
import wxzd.com.maincostume.model.ReturnPile2Bean
import wxzd.com.maincostume.model.ReturnSignCreate
import wxzd.com.maincostume.model.ReturnSignSuccessBean
import wxzd.com.maincostume.model.ReturnSignforBean
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.PhotoDialog

/**
 * Acts as the presenter's view through three interfaces, so results reach this screen through the
 * override callbacks below.
 */
class ReturnSignforAddActivity : BaseActivity<ReturnPresent>(), ReturnSignforView, ReturnAddView, ReturnSignfor1View {

    override fun postSignReturn(results: Response<Any>?) {


    }

    /**
     * Filled by Dagger in injectComponent and can be replaced through setPresenter; every use goes
     * through ?. so a missing presenter skips the request.
     */
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null

    /**
     * Set when the lookup returns a non-empty ERP code; while it is true, tapping the type row is
     * ignored so the looked-up code stays in place.
     */
    var isExit = false
    /**
     * Comes from the "visible" extra and decides three things: whether the type row shows, whether
     * searchAction runs the lookup, and which save call tv_btn1 makes.
     */
    var isNoVisible = false  //是否有pile
    /**
     * Set by postSignPileNormal and passed to the print screen when type is 1.
     */
    var mBean: ReturnSignSuccessBean? = null
    /**
     * Supplies the express number, company code and company name for postSignData; any blank or
     * missing value is sent as "".
     */
    var mSignBean: ReturnSignCreate? = null

    /**
     * Stays 0 until a save succeeds, then becomes 1 or 2; tv_btn2 refuses to print while it is 0.
     */
    var type = 0 //0初始状态 1桩码保存成功 2 标签打印
    /**
     * getStringExtra(...).toString() turns a missing extra into the text "null", which is why both
     * save calls map "null" back to "".
     */
    var returnNo = ""

    override fun injectComponent() {
        // Builds the component with this activity as the ReturnModule view and injects
        // returnPresent.
        DaggerReturnComponent
                .builder()
                .appComponent(appComponent)
                .returnModule(ReturnModule(this))
                .build()
                .inject(this)

    }

    override fun setPresenter(presenter: ReturnPresent?) {
        this.returnPresent = presenter
    }

    override fun bindLayout(): Int =R.layout.activity_sign_add

    override fun initView() {
        initAppBar("扫码签收")
        returnNo = intent.getStringExtra("returnNo").toString()
        mSignBean = intent.getParcelableExtra("signmodel")
        isNoVisible = intent.getBooleanExtra("visible", false)
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)

        rv_allot_detail.adapter = imageAdapter
        // Starts the list with only the add tile; uploaded photos are later inserted at index 0 so
        // the tile stays last.
        imageAdapter.notifyImages(mutableListOf(Image(add = R.mipmap.ic_add_img)))

        cl_leixing.visibility = if (isNoVisible) View.VISIBLE else View.GONE
    }

    /**
     * Holds the uploaded attachment metadata that is sent on save; the upload callback clears it
     * first, so it holds at most the latest upload.
     */
    private var selectImages = mutableListOf<Attaches1>()
    /**图片的大小限制*/
    private val IMAGE_LIMIT = 5L * 1024 * 1024
    private val imageAdapter: ImageSingleAdapter by lazy {
        ImageSingleAdapter(
                imgInsert = { take() },
                imgClick = { showImage(it) },
                imgDelete = { deleteImg(it) }
        )
    }

    private fun showImage(position: Int) {
        //查看图片
        val builder = PhotoDialog.Builder(this)
        GlideUtils.loadLocalImage(this, imageAdapter.images[position].imgUrl, builder.imageView)
        builder.show()
    }
    private val takePhoto: TakePhoto by lazy { TakePhoto(this) }

    /**
     * Asks the picker for 1 - (itemCount - 1) photos: with only the add tile (itemCount 1) that is
     * 1, and with one photo shown (itemCount 2) it is 0.
     */
    private fun take() = takePhoto.pickPhoto(takePhotoCallback, ArrayList(), 1 - (imageAdapter.itemCount - 1))
    private fun deleteImg(position: Int) {
        // selectImages is emptied before the filter runs, so the filter keeps nothing and save
        // will ask for a photo again until a new upload succeeds.
        selectImages.clear()
        val image = imageAdapter.images[position]
        imageAdapter.images.removeAt(position)
        imageAdapter.notifyItemRemoved(position)
        // Rebinds the items left after the removal so their positions match the click and delete
        // callbacks.
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount - 1)
        val collect = selectImages.filter {
            val index = image.imgUrl?.lastIndexOf("/")
            // Compares each attachment's fileName with the part of the local path after the last
            // "/".
            it.fileName != image.imgUrl?.substring(index!! + 1, image.imgUrl!!.length)
        }
        selectImages = collect.toMutableList()
    }

    private val takePhotoCallback = object : IHandlerCallBack {

        override fun onStart() {
        }

        override fun onSuccess(photoList: List<String>) {
            // Each picked path is compressed; onSuccess fires once per compressed file with its
            // index.
            takePhoto.compressPicturesGear(photoList, object : OnCompressListener {

                override fun onStart() {
                }

                override fun onSuccess(index: Int, file: File) {
                    // Files over the limit only show a toast and are neither uploaded nor shown.
                    if (file.length() > IMAGE_LIMIT) {
                        ToastUtils.showShort("不能上传大于5MB的图片")
                    } else {

                        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        requestBodyBuilder.addFormDataPart("file", file.name, RequestBody.create("image/*".toMediaTypeOrNull(), file))

                        // The loading dialog is dismissed in onError or in update(file) after a
                        // successful upload.
                        showLoadingDialog()
                        val observable = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java).uploadReturnFilesImg(requestBodyBuilder.build().parts)
                        NetRequest.request(observable, object : CallBackListener<Attaches1> {
                            override fun onError(errorMsg: String) {
                                dismissLoadingDialog()
                                ToastUtils.showShort(errorMsg)
                            }

                            override fun onSuccess(data: Response<Attaches1>) {
                                // Replaces, rather than adds to, the previous attachment, then
                                // marks every entry with attachType "05" before it is sent on
                                // save.
                                selectImages.clear()
                                selectImages.add(data.results)

                                for (attaches in selectImages) {
                                    attaches.attachType = "05"
                                }

                                // Shows the local compressed file, not the uploaded copy.
                                update(file)
                            }
                        })

                    }
                }

                override fun onError(index: Int, e: Throwable) {
                    ToastUtils.showShort("图片压缩失败")
                }
            })
        }

        override fun onError() {

        }

        override fun onFinish() {

        }

        override fun onCancel() {
        }

    }

    /**
     * @param photoList  完整的file路径（未压缩）
     * */
    private fun update(photoList: MutableList<String>) {
        dismissLoadingDialog()

        photoList.forEachIndexed { index, s ->
            imageAdapter.images.add(index, Image(s))
        }
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }

    /**
     * @param file compress file
     * */
    private fun update(file: File) {
        dismissLoadingDialog()

        // Inserting at 0 keeps the add tile at the end, then rebinds every item.
        imageAdapter.images.add(0, Image(file.absolutePath))
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Keeps the returned bean for printing and moves type to 1.
     */
    override fun postSignPileNormal(results: Response<ReturnSignSuccessBean>?) {
        //桩码保存成功
        dismissLoadingDialog()
        ToastUtil.showToast("保存成功")
        mBean = results?.results
        type = 1
    }

    override fun getReturnPile(results: ReturnPile2Bean?) {
        // Shows the looked-up ERP code, or an empty text when there is none.
        tv_select.text = results?.pileErpCode ?: ""//类型为erpcode
        isExit = !results?.pileErpCode.isNullOrEmpty()
        if (results != null) {
            // Rebuilds erpBean from the lookup plus the pile code currently in the text field; a
            // null result leaves the previous erpBean in place.
            erpBean = ErpBean(results.pileErpCode, results.pileName, et_delivery.text.trim().toString(), results.pileModelName)
        }
    }

    override fun postSignData(results: Response<Any>?) {
        dismissLoadingDialog()
        ToastUtil.showToast("保存成功")

        // Type 2 makes the print button build its own model from erpBean.
        type = 2

    }

    override fun getErpPageList(results: ReturnErpBean?) {
    }

    override fun getReturnList1(results: Response<ReturnListBean>?) {
    }

    override fun getSignCount(results: Response<ReturnSignforBean>?) {
    }

    /**
     * Set by the lookup or by the selector result (request 200), and read by the print button when
     * type is 2.
     */
    var erpBean: ErpBean? = null

    override fun setListener() {
        et_delivery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                true
            } else false
        }

        cl_leixing.setOnNoMultiClick {
            onMultiClick {
                if (isExit) return@onMultiClick
                val entity = Intent(this@ReturnSignforAddActivity, ReturnSignSelectErpActivity::class.java)
                // Request code 200 is handled in onActivityResult, where erpBean is replaced.
                startActivityForResult(entity, 200)
            }
        }
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val entity = Intent(this@ReturnSignforAddActivity, CustomCaptureActivity::class.java)
                entity.putExtra("needCode", true)
                // Request code 150 returns the scanned text in the "pileCode" extra.
                startActivityForResult(entity, 150)
            }
        }
        tv_btn2.setOnNoMultiClick {
            onMultiClick {
                when (type) {
                    0 -> ToastUtil.showToast("请先保存")
                    1 -> {
                        val bundle = Bundle()
                        bundle.putParcelable("model", mBean)
                        startActivity(ReturnSignPrintActivity::class.java, bundle)
                        finish()
                    }
                    2 -> {
                        //跳转到打印页面 首先需要先保存再去打印
                        val bundle = Bundle()
                        if (erpBean != null) {
                            // Uses pileModelName when pileName is empty; the bundle also gets an
                            // empty code and today's date as yyyy-MM-dd.
                            val materialName = if (erpBean!!.pileName.isEmpty()) erpBean!!.pileModelName else erpBean!!.pileName
                            val erpCode = erpBean!!.erpCode
                            val pileCode = et_delivery.text.trim().toString()
                            val date = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd")
                            val code = ""
                            bundle.putParcelable("model", ReturnSignSuccessBean(materialName, erpCode, pileCode, code, date))
                        }
                        // When erpBean is null the bundle stays empty, but the print screen still
                        // opens and this screen closes.
                        startActivity(ReturnSignPrintActivity::class.java, bundle)
                        finish()
                    }
                }
            }
        }
        tv_btn1.setOnNoMultiClick {
            onMultiClick {
                // Checks run in order: a pile code must be present, then at least one uploaded
                // attachment, and only then is the request sent.
                if (et_delivery.text?.trim().toString().isEmpty()) {
                    ToastUtil.showToast("请先扫码")
                    return@onMultiClick
                }
                if (selectImages.size < 1) {
                    ToastUtil.showToast("请上传图片")
                    return@onMultiClick
                }
                if (isNoVisible) {
                    showLoadingDialog()
                    // tv_select still showing the "请选择" placeholder is sent as "". Because .let is
                    // used without ?., a null mSignBean also reaches the block and becomes "".
                    returnPresent?.postSignData(if (returnNo == "null") "" else returnNo,
                            et_delivery.text?.trim().toString(),
                            if (tv_select.text == "请选择") "" else "${tv_select.text}",
                            selectImages,
                            mSignBean?.expressNo.let { if (it.isNullOrBlank()) "" else it },
                            mSignBean?.expressCompanyCode.let { if (it.isNullOrBlank()) "" else it },
                            mSignBean?.expressCompanyName.let { if (it.isNullOrBlank()) "" else it }
                    )
                } else {
                    showLoadingDialog()
                    // The plain pile sign-in sends only the return number, the pile code and the
                    // attachments, and its callback leads to type 1.
                    returnPresent?.postSignPileNormal(if (returnNo == "null") "" else returnNo, et_delivery.text?.trim().toString(), selectImages)
                }
            }
        }
        iv_back.setOnClickListener { finish() }

        // Registers this screen to receive scans from the app-wide scanner; print-end codes are
        // ignored here.
        MyApplication.setOnPrintEnd(object : OnScanPrintEnd {
            override fun setPintCode(code: Int) {

            }

            override fun setScanCode(source: String?) {
                if (source.isNullOrBlank() || source.toString().length < 0) ToastUtil.showToast("未获取到条码")
                else {
                    // Normalises the scanned text with ScanCodeUtils.getPileCode before it goes
                    // into the field and starts the same search as pressing search.
                    et_delivery.setText(ScanCodeUtils.getPileCode(source))
                    searchAction()
                }
            }
        })
    }

    private fun searchAction() {
        SystemUtils.hideInputMethod(this, et_delivery)
        // The lookup runs only when the type row is shown; otherwise the code is just kept for
        // saving.
        if (isNoVisible)
            returnPresent?.getReturnPile(et_delivery.text.trim().toString())
    }

    override fun initData() {
    }

    private fun getImageUrl(img: String?): String {
        if (!TextUtils.isEmpty(img) && img!!.startsWith("http")) return img
        val baseUrl = "https://files.example/"
        return (if (baseUrl.contains("9000")) baseUrl.replace("9000", "9999") else baseUrl) + img
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no Intent is ignored, whatever its request code.
        data ?: return
        if (requestCode == 150) {
            val pileCode = data.getStringExtra("pileCode") ?: ""
            // An empty or missing pileCode shows a toast and leaves the field unchanged.
            if (pileCode.isEmpty()) {
                ToastUtil.showToast("未获取到条码")
            } else {
                et_delivery.setText(ScanCodeUtils.getPileCode(pileCode))
                searchAction()
            }
        }
        if (requestCode == 200) {
            // Replaced even when the "model" extra is absent, in which case erpBean becomes null
            // and tv_select shows an empty text.
            erpBean = data.getParcelableExtra("model")
            tv_select.text = "${erpBean?.erpCode ?: ""}"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Lets the user attach a scanned code and one photo to the return record passed in as the "model"
 * extra, then submits them through the injected presenter. A picked photo is compressed, checked
 * against the size limit and uploaded as multipart form data. The server's attachment replaces
 * selectImages, and the local file is shown in the image grid. Submitting needs both a scanned
 * code and an uploaded attachment. The presenter reports back through postPileData, which closes
 * the screen, or through error, which clears the loading dialog.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.yancy.gallerypick.inter.IHandlerCallBack
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.OnCompressListener
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ImageSingleAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailPileView
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.Attaches1
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.ReturnCreatePileBean
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.ClearEditText
import wxzd.com.maincostume.widget.PhotoDialog

/**
 * Acts as the ReturnDetailPileView for ReturnPresent, so the presenter's results come back through
 * the override methods below.
 */
class ReturnAddActivity : BaseActivity<ReturnPresent>(), ReturnDetailPileView {

    /**
     * Filled by the Dagger inject call in injectComponent; submitting does nothing while this is
     * still null.
     */
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null

    /**
     * Read from the intent in initView; its returnNo is sent with the submitted pile code and may
     * be null if no extra was passed.
     */
    var mBean: Content1? = null

    //照片信息
    var selectImages: MutableList<Attaches1> = mutableListOf()
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, checked against the compressed file, not the original.
     */
    val IMAGE_LIMIT: Long = 5 * 1024 * 1024

    /**
     * Lazy, so the adapter and its three click callbacks are built on first use in initView.
     */
    private val imageAdapter by lazy {
        ImageSingleAdapter(
            imgInsert = { take() },
            imgClick = { showImage(it) },
            imgDelete = { deleteImg(it) }
        )
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this)).build()
            .inject(this)
    }

    override fun bindLayout() = R.layout.activity_return_add

    override fun setPresenter(presenter: ReturnPresent) {
        this.returnPresent = presenter
    }

    override fun initView() {
        initAppBar("添加桩码")
        mBean = intent.getParcelableExtra("model")
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar))
        findViewById<RecyclerView>(R.id.rv_allot_detail).adapter = imageAdapter
        // Seeds the grid with one add-tile entry that has no imgUrl; uploaded images are inserted
        // in front of it at index 0.
        imageAdapter.notifyImages(mutableListOf(Image(add = R.mipmap.ic_add_img)))

        mBean?.let {
            findViewById<TextView>(R.id.tv_warn).text = it.returnNo
            findViewById<TextView>(R.id.tv_type_name).text = it.returnDamageTypeName

            findViewById<TextView>(R.id.tv_yuanyin).apply {
                text = "审核不通过原因：${it.auditRemark}"
                // Hides the audit-failure reason when auditRemark is empty, so no label with an
                // empty reason is shown.
                this.visibility = if (it.auditRemark.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            findViewById<TextView>(R.id.tv_leixing).text = it.returnTypeName
            findViewById<TextView>(R.id.tv_select).text = it.returnRemark
        }


    }

    /**
     * Assumes the entry at position holds a local file path in imgUrl, as set by update(file), and
     * loads it into a preview dialog.
     */
    private fun showImage(position: Int) {
        val builder = PhotoDialog.Builder(this)
        GlideUtils.loadLocalImage(
            this,
            (imageAdapter.images[position] as Image).imgUrl,
            builder.getImageView()
        )
        builder.show()
    }

    /**
     * The last argument is the number of photos still allowed: with only the add tile in the
     * adapter it is 1 - 0 = 1, and after one upload it is 1 - 1 = 0.
     */
    private fun take() {
        takePhoto.pickPhoto(
            takePhotoCallback,
            mutableListOf<String>(),
            1 - (imageAdapter.itemCount - 1)
        )
    }

    /**
     * Removes the tapped grid entry and refreshes the remaining positions so later taps map to the
     * right index.
     */
    private fun deleteImg(position: Int) {
        selectImages.clear()
        val image = (imageAdapter.images[position] as Image)
        imageAdapter.images.removeAt(position)
        imageAdapter.notifyItemRemoved(position)
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount - 1)
        //删除对应图片的fileName
        selectImages =
            selectImages.filter { it.fileName != image.imgUrl?.substring(image.imgUrl?.lastIndexOf("/")!! + 1, image.imgUrl?.length!!) }
                .toMutableList()
    }

    private val takePhoto by lazy {
        TakePhoto(
            this
        )
    }

    /**
     * Receives the picker's result; only onSuccess has behaviour, and the other callbacks are
     * empty.
     */
    private val takePhotoCallback = object : IHandlerCallBack {
        override fun onStart() {

        }

        override fun onSuccess(photoList: MutableList<String>) {
            // Compression reports each file separately through onSuccess with its index, so each
            // compressed file is checked and uploaded on its own.
            takePhoto.compressPicturesGear(photoList, object : OnCompressListener {
                override fun onSuccess(index: Int, file: File) {
                    // Oversized files are rejected with a toast and never uploaded or added to the
                    // grid.
                    if (file.length() > IMAGE_LIMIT) {
                        ToastUtils.showShort("不能上传大于5MB的图片")
                    } else {
                        var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        builder.addFormDataPart(
                            "file", file.name, RequestBody.create(
                                "image/*".toMediaTypeOrNull(), file
                            )
                        )
                        showLoadingDialog()
                        // Uses the application-wide Retrofit instance rather than the presenter;
                        // NetRequest delivers the result to the listener below.
                        val observable = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                            .uploadReturnFilesImg(builder.build().parts)
                        NetRequest.request(
                            observable, object : CallBackListener<Attaches1> {
                                override fun onSuccess(data: Response<Attaches1>) {
                                    // Clearing before adding keeps at most one attachment,
                                    // matching the one-photo pick limit.
                                    selectImages.clear()
                                    selectImages.add(data.results)
                                    selectImages.forEach {
                                        it.attachType = "01"
                                    }
                                    // Dismisses the loading dialog and shows the local compressed
                                    // file, not the server URL, in the grid.
                                    update(file)
                                }

                                override fun onError(errorMsg: String) {
                                    dismissLoadingDialog()
                                    ToastUtils.showShort(errorMsg)
                                }
                            }
                        )
                    }
                }

                override fun onStart() {

                }

                // On a compression failure no loading dialog has been shown yet, so only a toast
                // is needed.
                override fun onError(index: Int, e: Throwable) {
                    ToastUtils.showShort("图片压缩失败")
                }
            })
        }

        override fun onError() {

        }

        override fun onCancel() {

        }

        override fun onFinish() {

        }

    }

    private fun update(photoList: List<String>) {
        dismissLoadingDialog()
        photoList.forEachIndexed { i, it ->
            imageAdapter.images.add(i, Image(it))
        }
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }

    /**
     * Inserts the new file at index 0, ahead of the add tile, then rebinds every row so positions
     * stay consistent.
     */
    private fun update(file: File) {
        dismissLoadingDialog()
        imageAdapter.images.add(0, Image(file.absolutePath))
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }


    override fun initData() {
    }

    /**
     * Presenter failure path; it must dismiss the dialog that the submit button opened, and it
     * falls back to a generic message when errorMsg is null.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Presenter success path for the submit; it closes the screen without returning a result to
     * the caller.
     */
    override fun postPileData(results: Response<Any>) {
        ToastUtil.showToast("保存成功")
        finish()
    }

    override fun getPilePage(results: Response<ReturnCreatePileBean>) {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_scan).setOnNoMultiClick {
            onMultiClick {
                // The scanner's result is handled in onActivityResult under the same request code,
                // 150.
                startActivityForResult(
                    Intent(this@ReturnAddActivity, CustomCaptureActivity::class.java).apply {
                        putExtra("needCode", true)
                    },
                    150
                )
            }
        }

        findViewById<TextView>(R.id.tv_btn2).setOnNoMultiClick {
            onMultiClick {
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_btn1).setOnNoMultiClick {
            onMultiClick {
                // Trims the edit-text content before the empty check, so a code of only spaces
                // counts as missing.
                if (findViewById<ClearEditText>(R.id.et_delivery).text?.trim().toString()
                        .isEmpty()
                ) {
                    ToastUtil.showToast("请先扫码")
                    return@onMultiClick
                }
                if(selectImages.size <1){
                    ToastUtil.showToast("请上传图片")
                    return@onMultiClick
                }
                // The loading dialog stays up until the presenter calls postPileData, which closes
                // the screen, or error.
                showLoadingDialog()
                returnPresent?.let {
                    it.postPileData(
                        mBean?.returnNo,
                        findViewById<ClearEditText>(R.id.et_delivery).text?.trim().toString(),
                        selectImages
                    )
                }
            }
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    private fun getImageUrl(url: String): String {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            return url
        } else {
            var baseUrl = "https://api.example/"
            if (baseUrl.contains("9000")) baseUrl = baseUrl.replace("9000", "9999")
            return "$baseUrl$url"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan without result data is ignored, and the field keeps its previous value.
        if (data == null) return
        if (requestCode == 150) {
            // A missing or empty "pileCode" extra shows a toast and leaves the field unchanged.
            val pileCode = data.getStringExtra("pileCode") ?: ""
            if (pileCode.isEmpty()) {
                ToastUtil.showToast("未获取到条码")
                return
            }
            findViewById<ClearEditText>(R.id.et_delivery).setText(pileCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

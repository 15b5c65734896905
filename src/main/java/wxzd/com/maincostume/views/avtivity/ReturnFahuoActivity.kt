/*
 * Drives the screen where a return order is shipped back, either by self-pickup or by a logistics
 * carrier, with one proof image. The order arrives as the "model" extra and fills the header
 * fields. The image is picked, compressed, checked against a 5 MB limit and uploaded at once; the
 * returned attachment is kept in selectImages and a local tile is added to the adapter. The submit
 * button checks the mode's required inputs and sends the order number, mode code, attachment and
 * one details entry through the injected presenter. The presenter's callbacks then close the
 * screen on success or show the error.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File

import javax.inject.Inject

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_return_fahuo.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ImageSingleAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnFahuoView
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.Attaches1
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.Details1
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.ReturnFahuoBean
import wxzd.com.maincostume.model.ReturnWuliuBean
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.PhotoDialog

class ReturnFahuoActivity : BaseActivity<ReturnPresent>(), ReturnFahuoView {
    override fun bindLayout(): Int {
        return R.layout.activity_return_fahuo
    }

    /**
     * Filled by the Dagger component built in injectComponent and also assigned through
     * setPresenter; every network submit goes through it.
     */
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    /**
     * Also sets which inputs submit requires and which verify label is shown, and becomes the mode
     * code "01" or "02" sent on submit.
     */
    private var deliveryType = 1//1：自提 2：物流

    /**
     * Holds at most one server-side attachment, because each upload success clears the list before
     * adding its result.
     */
    var selectImages: MutableList<Attaches1> = mutableListOf()
    var details: MutableList<Details1> = mutableListOf()
    var mBean: Content1? = null
    var expressCompanyName: String? = null
    var expressCompanyCode: String? = null
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, compared against the compressed file, not the original
     * pick.
     */
    val IMAGE_LIMIT = 5 * 1024 * 1024L
    private val takePhoto: TakePhoto by lazy {
        TakePhoto(this)
    }
    /**
     * Wires the three adapter callbacks: the add tile opens the picker, a tap on an image previews
     * it, and delete removes it.
     */
    private val imageAdapter: ImageSingleAdapter by lazy {
        ImageSingleAdapter({
            take()
        }, { showImage(it) }, {
            deleteImg(it)
        })
    }

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this)).build().inject(this)
    }

    override fun initView() {
        initAppBar("退货发货")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        rv_allot_detail.adapter = imageAdapter
        // Seeded with only the add tile, so itemCount - 1 is the number of real images shown;
        // take() and update() rely on this.
        imageAdapter.notifyImages(
                mutableListOf(
                        Image(add = R.mipmap.ic_add_img)
                )
        )
        // If the extra is missing, mBean stays null and the header text views keep their layout
        // defaults.
        mBean = intent.getParcelableExtra("model")
        if (mBean != null) {
            tv_name.text = mBean?.returnNo ?: ""
            tv_yuanyin.text = mBean?.inStockName ?: ""
            tv_dizhi.text = mBean?.inAddress ?: ""
            tv_ren.text = mBean?.inContactPerson ?: ""
            tv_fangshi.text = mBean?.inContactMobile ?: ""
            tv_normal.text = mBean?.returnDamageTypeName ?: ""
        }

    }

    override fun setListener() {
        iv_back.setOnNoMultiClick { onMultiClick { onBackPressed() } }
        // This button only leaves the screen; the submit action is bound to tv_reset below.
        tv_commit.setOnNoMultiClick { onMultiClick { onBackPressed() } }
        // Validation runs in order and stops at the first failure: for logistics, a carrier must
        // be chosen (et_num still shows the placeholder otherwise) and a tracking number entered;
        // in both modes an uploaded image is required.
        tv_reset.setOnNoMultiClick { onMultiClick {
            if (deliveryType == 2) {
                if (et_num.text == "请选择") {
                    ToastUtil.showToast("请选择物流公司")
                    return@onMultiClick
                }
                if (et_danhao.text.trim().isEmpty()) {
                    ToastUtil.showToast("请输入物流单号")
                    return@onMultiClick
                }
            }
            if (selectImages.size < 1) {
                ToastUtil.showToast("请上传图片")
                return@onMultiClick
            }
            // Cleared first so that repeated submits still send exactly one details entry, built
            // from the chosen carrier code and name, the trimmed tracking number and the contact
            // mobile.
            details.clear()
            details.add(
                    Details1(
                            expressCompanyCode ?: "",
                            expressCompanyName ?: "",
                            et_danhao.text.trim().toString(),
                            mBean?.inContactMobile.toString()
                    )
            )
            // "0$deliveryType" turns mode 1 into "01" and mode 2 into "02"; the reply arrives in
            // postWuliuData or error.
            returnPresent?.postWuliuData(
                    mBean?.returnNo,
                    "02",
                    "0$deliveryType",
                    selectImages,
                    details
            )
        } }
        cl_leixing.setOnNoMultiClick { onMultiClick {
            val b = Bundle()
            b.putBoolean("isShow", false)
            b.putParcelable("model", mBean)
            // The detail screen is opened read-only ("isShow" false) with the same order object.
            startActivity(ReturnDetailShowActivity::class.java, b)
        } }
        cl_gongsi.setOnNoMultiClick { onMultiClick {
            val intent = Intent(this@ReturnFahuoActivity, ReturnWuliuActivity::class.java)
            // Request code 100 is the one onActivityResult matches to read the chosen carrier.
            startActivityForResult(intent, 100)
        } }
        // Switching mode keeps any uploaded image; only the label, the check icons and the carrier
        // and tracking rows change.
        tv_ziti.setOnNoMultiClick { onMultiClick {
            deliveryType = 1
            iv_zi.background = getDrawable(R.mipmap.ic_check)
            iv_wu.background = getDrawable(R.mipmap.ic_uncheck)
            if (selectImages.size > 0)
                et_fujian1.text = "自提凭证(1/1)"
            else
                et_fujian1.text = "自提凭证(0/1)"
            cl_gongsi.visibility = View.GONE
            cl_danhao.visibility = View.GONE
        } }
        tv_wuliu.setOnNoMultiClick { onMultiClick {
            deliveryType = 2
            iv_zi.background = getDrawable(R.mipmap.ic_uncheck)
            iv_wu.background = getDrawable(R.mipmap.ic_check)
            if (selectImages.size > 0)
                et_fujian1.text = "物流凭证(1/1)"
            else
                et_fujian1.text = "物流凭证(0/1)"
            cl_gongsi.visibility = View.VISIBLE
            cl_danhao.visibility = View.VISIBLE
        } }
    }

    override fun initData() {

    }

    override fun getReturnFahuo(results: ReturnFahuoBean?) {
    }

    override fun getReturnWuliu(results: ReturnWuliuBean?) {
    }

    /**
     * Falls back to a generic retry message when the presenter passes no text.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Submit succeeded: the loading dialog is dismissed and the activity finishes, so the user
     * returns to the previous screen.
     */
    override fun postWuliuData(results: Any?) {
        dismissLoadingDialog()
        ToastUtil.showToast("发货成功")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the previous carrier choice unchanged.
        if (data == null)
            return
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Missing extras become empty strings, so an unnamed carrier still replaces the
            // placeholder and passes the submit check.
            expressCompanyCode = data.getStringExtra("type") ?: ""
            expressCompanyName = data.getStringExtra("name") ?: ""
            et_num.text = expressCompanyName
        }
    }

    private fun showImage(position: Int) {
        val builder = PhotoDialog.Builder(this)
        // Shows the local file path stored by update(), not a server URL.
        GlideUtils.loadLocalImage(this, imageAdapter.images[position].imgUrl, builder.getImageView())
        builder.show()
    }

    /**
     * Remaining slots = 1 - (itemCount - 1): with only the add tile, itemCount 1 gives 1 pick;
     * once an image tile exists, itemCount 2 gives 0.
     */
    private fun take() {
        takePhoto.pickPhoto(
            takePhotoCallback,
            ArrayList<String>(),
            1 - (imageAdapter.itemCount - 1)
        )
    }

    /**
     * Removes the tile at i from the adapter and leaves selectImages empty, so submit again asks
     * for an image.
     */
    private fun deleteImg(i: Int) {
        selectImages.clear()
        val ad = imageAdapter
        val image = ad.images[i]
        ad.images.removeAt(i)
        ad.notifyItemRemoved(i)
        ad.notifyItemRangeChanged(0, imageAdapter.itemCount - 1)
        // Keeps the text after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; null when the tile
        // has no path.
        val delImg = image.imgUrl?.run { substring(lastIndexOf("/") + 1, length) }
        val delList = selectImages.filter {
            it.fileName != delImg
        }
        selectImages = delList.toMutableList()
    }

    private val takePhotoCallback = object : IHandlerCallBack {
        override fun onFinish() {
        }

        override fun onError() {
        }

        // Each picked path is compressed first, and only the compressed file is size-checked and
        // uploaded.
        override fun onSuccess(photoList: MutableList<String>) {
            takePhoto.compressPicturesGear(
                photoList,
                object : OnCompressListener {
                    override fun onSuccess(index: Int, file: File) {
                        // An oversized file is rejected with a toast and nothing is sent or added.
                        if (file.length() > IMAGE_LIMIT) {
                            ToastUtils.showShort("不能上传大于5MB的图片")
                        } else {
                            // Wraps the file as a single form-data part named "file"; only
                            // body.build().parts is handed to the upload call.
                            val body: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            //按 form-data 格式封装请求体
                            body.addFormDataPart(
                                "file",
                                file.name,
                                RequestBody.create("image/*".toMediaTypeOrNull(), file)
                            )
                            // Dismissed either in update() after success or in onError below.
                            showLoadingDialog()
                            val call: Observable<Response<Attaches1>> =
                                MyApplication.getAppComponent().retrofit
                                    .create(RetrofitService::class.java).uploadReturnFilesImg(body.build().parts)
                            NetRequest.request(
                                call, object : CallBackListener<Attaches1> {
                                    override fun onSuccess(bean: Response<Attaches1>) {
                                        // Replaces any earlier attachment with the server's result
                                        // and tags it with attachType "02" before it is sent on
                                        // submit.
                                        selectImages.clear()
                                        selectImages.add(bean.results!!)
                                        selectImages.forEach {
                                            it.attachType="02"
                                        }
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

                    // A compression failure only shows a toast; no upload starts.
                    override fun onError(index: Int, e: Throwable) {
                        ToastUtils.showShort("图片压缩失败")
                    }
                })
        }

        override fun onStart() {

        }

        override fun onCancel() {

        }

    }

    /**
     * Inserts the uploaded file's local path at index 0, ahead of the add tile, so the add tile
     * stays last. It then refreshes the rows and sets the proof label to 1/1 for the current mode.
     */
    private fun update(file: File) {
        dismissLoadingDialog()
        imageAdapter.images.add(
            0,
            Image(imgUrl = file.absolutePath)
        )
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
        if (deliveryType == 1)
            et_fujian1.text = "自提凭证(1/1)"
        else
            et_fujian1.text = "物流凭证(1/1)"
    }
}

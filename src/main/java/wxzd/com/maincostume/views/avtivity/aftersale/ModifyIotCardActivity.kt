/*
 * Shows and submits a change to a charging pile's IMEI and IoT card number, with two groups of
 * photos attached. The card passed in the intent decides whether the screen is editable, based on
 * whether an audit record exists and what its status is. Photos are picked, compressed and
 * uploaded one file at a time, and deleting one calls the server first. Each server reply is
 * copied into repairImages and pushed back through imagesAdapter.setNewData. repairImages must be
 * built in initView before any adapter callback or picker result reads it.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.yancy.gallerypick.inter.IHandlerCallBack
import java.io.File
import java.util.Collections
import kotlinx.android.synthetic.main.activity_iot_modify.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.OnCompressListener
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ChooseImagesAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.ChooseImages
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.UploadImage
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.widget.PhotoDialog

class ModifyIotCardActivity : BaseActivity<BasePresenter>() {

    protected lateinit var imagesAdapter: ChooseImagesAdapter
    /**
     * Holds two groups, main photos then pile-code photos; when editable, each group's list ends
     * with an add-button placeholder.
     */
    protected lateinit var repairImages: MutableList<ChooseImages>

    /**
     * Index of the group whose add button was last tapped, so picker results land in that group.
     */
    internal var imagesPosition = 0

    private val takePhoto: TakePhoto by lazy {
        TakePhoto(this)
    }

    internal var iotcart : IotCard? = null

    override fun bindLayout() = R.layout.activity_iot_modify

    override fun initView() {
        // Stays null when the extra is missing; every later use goes through ?. or falls back to
        // an empty list.
        iotcart = intent?.getParcelableExtra<IotCard>("iot.card")
        // 9 makes the adapter editable and -9 makes it read-only; this is fixed for the lifetime
        // of the screen.
        val buttonStatus:Int
        // With no audit record yet, the values can be edited and the result shows the fixed
        // not-yet-audited label.
        if(iotcart?.modifyIotCard == null){
            buttonStatus = 9
            etContentIMEI.visibility = View.VISIBLE
            tvContentIMEI.visibility = View.GONE
            etContentIot.visibility = View.VISIBLE
            tvContentIot.visibility = View.GONE
            tvResult.text = "未审核"
        }else {
            tvResult.text = iotcart?.modifyIotCard?.auditStatusName
            // Status "02" shows the failure reason and lets the user edit and resubmit.
            if (iotcart?.modifyIotCard?.auditStatus == "02") {
                buttonStatus = 9
                etContentIMEI.visibility = View.VISIBLE
                tvContentIMEI.visibility = View.GONE
                etContentIot.visibility = View.VISIBLE
                tvContentIot.visibility = View.GONE
                tvReason.text = iotcart?.modifyIotCard?.auditFailReason
            } else if (iotcart?.modifyIotCard?.auditStatus == "01" || iotcart?.modifyIotCard?.auditStatus == "00") {
                buttonStatus = -9
                etContentIMEI.visibility = View.GONE
                tvContentIMEI.visibility = View.VISIBLE
                etContentIot.visibility = View.GONE
                tvContentIot.visibility = View.VISIBLE
                tvSubmit.text = "返回"
            }else{
                // Any other status keeps the adapter editable but leaves field visibility as the
                // layout sets it.
                buttonStatus = 9
            }
        }

        tvSubmit.setOnClickListener {
            val auditStatus = iotcart?.modifyIotCard?.auditStatus
            // Same test as the read-only branch, but inverted: any existing record whose status
            // isn't "02" only closes the screen, including statuses that the else branch above
            // left editable.
            if(iotcart?.modifyIotCard!= null && auditStatus != "02"){
                finish()
                return@setOnClickListener
            }

            val etIMEI = etContentIMEI.text?.toString()
            if(etIMEI.isNullOrEmpty()){
                ToastUtils.showShort("请输入IMEI编号")
                return@setOnClickListener
            }
            val etIotCard = etContentIot.text?.toString()
            if(etIotCard.isNullOrEmpty()){
                ToastUtils.showShort("请输入物联网卡号")
                return@setOnClickListener
            }
            // A group whose list has one item or fewer fails, because when editable the
            // placeholder counts as one item. For example, [placeholder] has size 1 and is
            // rejected, while [photo, placeholder] passes.
            repairImages.forEach {
                if (it.images.size <= 1) {
                    ToastUtils.showShort("请选择${it.typeName}")
                    return@setOnClickListener
                }
            }

            showLoadingDialog()
            val body = HttpBody()
                    .addParams("orderNo", iotcart?.orderNo)
                    .addParams("iotCard", etContentIot.text.toString())
                    .addParams("imeiCode", etContentIMEI.text.toString())
                    .addParams("pileCode", iotcart?.pileCode)
                    .addParams("iotCardAuditType",if(iotcart?.from== "0000") "560" else "561")
                    .build()

            val observable = MyApplication.getAppComponent()
                    .retrofit
                    .create(RetrofitService::class.java)
                    .iotCardAuditSubmit(body)
            NetRequest.request(observable, object : CallBackListener<Any> {
                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showShort(errorMsg)
                }

                override fun onSuccess(data: Response<Any>) {
                    dismissLoadingDialog()
                    // Resets whichever of the two flags matches the from value before closing.
                    if(iotcart?.from == "0000"){
                        biaozhiwei1 = "0"
                    }else{
                        biaozhiwei2 = "0"
                    }
                    finish()
                }
            })
        }
        // The callbacks read repairImages only when invoked, so it can be assigned after the
        // adapter is created.
        imagesAdapter = ChooseImagesAdapter(buttonStatus,
                {},
                {
                    imagesPosition = it
                    // Caps the picker so a group holds at most 10 real photos; with hasChoose 3,
                    // at most 7 more can be picked.
                    takePhoto.pickPhoto(takePhotoCallback, mutableListOf(), 10 - repairImages[it].hasChoose)
                },
                {parentPosition,position ->
                    showLoadingDialog()
                    val observable = MyApplication.getAppComponent()
                            .retrofit
                            .create(RetrofitService::class.java)
                            .deleteImage(repairImages[parentPosition].images[position].id)
                    NetRequest.request(observable, object : CallBackListener<Any> {
                        override fun onError(errorMsg: String) {
                            dismissLoadingDialog()
                            ToastUtils.showShort(errorMsg)
                        }

                        override fun onSuccess(data: Response<Any>) {
                            dismissLoadingDialog()
                            // The local entry is removed only after the server confirms the
                            // delete, so a failed call leaves the list unchanged.
                            repairImages[parentPosition].images.removeAt(position)

                            val r = repairImages[parentPosition]
                            // Swaps in a copy with hasChoose one lower. replaceAll matches by
                            // equals, and the copy shares the same images list.
                            Collections.replaceAll(repairImages, r, r.copy(hasChoose = r.hasChoose - 1))
                            imagesAdapter.setNewData(repairImages)
                        }
                    })
                }
        ) { parentPosition, position ->
            // 可以直接预览 大图预览
            val builder = PhotoDialog.Builder(this@ModifyIotCardActivity)
            GlideUtils.loadLocalImage(this@ModifyIotCardActivity, repairImages[parentPosition].images[position].imgUrl, builder.imageView)
            builder.show()
        }
        rv_repair_images.adapter = imagesAdapter
        // Must run before the first setNewData; without a card, both the list and the adapter are
        // empty.
        repairImages = iotcart?.let { repairImages(it.from, it.beforePhotos, it.afterPhotos) } ?: mutableListOf()
        imagesAdapter.setNewData(repairImages)

        // Only "0000" and "0001" set the title and labels; any other from value leaves the layout
        // defaults.
        if(iotcart?.from== "0000"){
            initAppBar("维修前IMEI")
            tvLabelIMEI.text = "维修前IMEI"
            tvLabelIot.text = "维修前物联网卡"
        }else if(iotcart?.from == "0001"){
            initAppBar("维修后IMEI")
            tvLabelIMEI.text = "维修后IMEI"
            tvLabelIot.text = "维修后物联网卡"
        }

        etContentIMEI.setText(iotcart?.imei)
        tvContentIMEI.text = iotcart?.imei
        etContentIot.setText(iotcart?.iotCard)
        tvContentIot.text = iotcart?.iotCard
    }



    override fun setListener() {
    }

    /**
     * Builds the two photo groups. The lists passed in are changed in place, and the labels depend
     * on from.
     */
    private fun repairImages(from: String?,_beforePhotos: MutableList<Image>,_afterPhotos: MutableList<Image>): MutableList<ChooseImages> {
        val beforePhotos = _beforePhotos
        val afterPhotos = _afterPhotos
        val modifyStatus = iotcart?.modifyIotCard?.auditStatus
        // 可编辑时在末尾追加"添加"按钮
        if(iotcart?.modifyIotCard == null || modifyStatus == "02"){
            // Added to both groups so the adapter can show an add button after the last photo.
            beforePhotos.add(Image(add = R.drawable.ic_add_circle_outline_24))
            afterPhotos.add(Image(add = R.drawable.ic_add_circle_outline_24))
        }
        // Group types "02" and "06" are sent as attachType on upload. hasChoose counts entries
        // whose add is -1; for example, two photos plus a placeholder gives 2.
        return mutableListOf<ChooseImages>(
                ChooseImages(if(from == "0000") "维修前照片" else  "维修后照片", "02", true, beforePhotos, beforePhotos.filter { it.add == -1 }.size),
                ChooseImages(if(from == "0000") "维修前桩码照片" else "维修后桩码照片", "06", true, afterPhotos, afterPhotos.filter { it.add == -1 }.size)
        )
    }


    /**
     * Receives the picker result and starts compression; only onSuccess has any behaviour.
     */
    private val takePhotoCallback = object : IHandlerCallBack {
        override fun onStart() {
        }

        override fun onError() {
        }

        override fun onFinish() {
        }

        override fun onCancel() {
        }

        // Each compressed file triggers its own upload request and opens the loading dialog again.
        override fun onSuccess(photoList: MutableList<String>) {
            takePhoto.compressPictures(photoList, object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(index: Int, compressFile: File?) {
                    val images: ChooseImages = repairImages[imagesPosition]
                    // Inserts at the file's index in the picked list, which places new photos
                    // ahead of existing ones and keeps the placeholder last.
                    images.images.add(index, Image(compressFile?.absolutePath))

                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    builder.addFormDataPart("orderNo", iotcart?.orderNo.toString())
                    builder.addFormDataPart("attachType", images.imageType)
                    // The !! throws if the compressor hands back a null file.
                    builder.addFormDataPart("files", compressFile?.name, compressFile!!.asRequestBody("image/*".toMediaTypeOrNull()))

                    showLoadingDialog()
                    val observable = MyApplication.getAppComponent()
                            .retrofit
                            .create(RetrofitService::class.java)
                            .uploadImages(builder.build().parts)
                    NetRequest.request(observable, object : CallBackListener<List<UploadImage>> {
                        override fun onError(errorMsg: String) {
                            dismissLoadingDialog()
                            ToastUtils.showShort(errorMsg)
                        }

                        override fun onSuccess(data: Response<List<UploadImage>>) {
                            // 已选数量不计"添加"按钮
                            val newImages = images.copy(hasChoose = images.images.size - 1)
                            // hasChoose is recalculated as the list size minus the placeholder;
                            // for example, 3 photos plus the placeholder gives 3.
                            Collections.replaceAll(repairImages,  images, newImages)
                            // Every returned id is written to the same slot at index, so the last
                            // result's id is the one kept.
                            for (resultsBean in data.results) {
                                val result = newImages.images[index]
                                Collections.replaceAll(newImages.images, result, result.copy(id = resultsBean.id))
                            }
                            // Pushes every group back to the adapter after each file, not only
                            // after the last one.
                            imagesAdapter.setNewData(repairImages)
                            if (index == photoList.size - 1) {
                                // 当最后一张图片结束隐藏加载框
                                dismissLoadingDialog()
                            }
                        }
                    })
                }

                // A compression failure adds nothing to the group; only a failure on the last
                // index closes the loading dialog.
                override fun onError(index: Int, e: Throwable) {
                    ToastUtils.showShort("图片压缩失败")
                    if (index == photoList.size - 1) {
                        dismissLoadingDialog()
                    }
                }
            })


        }
    }
}

/*
 * Handles each compressed photo from Luban: it inserts the image into the group of
 * pan.repairImages selected by imagesPosition, uploads it as a multipart form with the order
 * number and the group's imageType, and after a successful upload writes the returned id onto that
 * image and refreshes the adapter. The loading dialog is shown once per photo. It is hidden on any
 * upload or compression error. Otherwise it is hidden only when the upload for the last index of
 * photoList succeeds, whatever order the uploads finish in.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import com.blankj.utilcode.util.ToastUtils
import java.io.File
import java.util.Collections
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.OnCompressListener
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.ChooseImages
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.UploadImage

class PhotoCompressListener(val pan: ProcessingActivityNew, val photoList: List<String>) : OnCompressListener {
    override fun onSuccess(index: Int, compressFile: File?) {
        //更新
        val images = pan.repairImages[pan.imagesPosition] as ChooseImages
        // The index from the compressor must not exceed the group's current image count, or add
        // throws.
        images.images.add(index, Image(compressFile?.absolutePath))
        val urlImages = images
        //上传图片
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("orderNo", "${pan.orderNo}")
                .addFormDataPart("attachType", urlImages.imageType)
        val fileName = compressFile?.name
        val body1 = RequestBody.create("image/*".toMediaTypeOrNull(), compressFile!!)
        builder.addFormDataPart("files", fileName, body1)
        pan.showLoadingDialog()
        val retrofitService = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
        val request = (retrofitService.uploadImages(builder.build().parts))
        NetRequest.request(request, object : CallBackListener<List<UploadImage>> {
            override fun onError(errorMsg: String) {
                pan.dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<List<UploadImage>>) {
                //更新全局图片
                val newImages = urlImages.copy(hasChoose = (urlImages.images.size - 1))
                Collections.replaceAll(pan.repairImages, images, newImages)
                //返回图片地址
                val uploadList = data.results
                // Every returned entry writes its id onto the image at index, so with several
                // results the last one's id is kept.
                for (u in uploadList) {
                    val newImage = newImages.images[index].copy(id = u.id)
                    Collections.replaceAll(newImages.images, newImages.images[index], newImage)
                }
                pan.imagesAdapter.setNewData(pan.repairImages)
                //都上传完成隐藏加载框
                if (index == photoList.size - 1) {
                    pan.dismissLoadingDialog()
                }
            }
        })
    }


    override fun onError(index: Int, e: Throwable?) {
        pan.dismissLoadingDialog()
        ToastUtils.showShort(e?.message ?: "图片压缩失败")
    }

    override fun onStart() {
    }
}

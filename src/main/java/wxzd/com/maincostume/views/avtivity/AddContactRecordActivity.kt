/*
 * Screen for adding a contact record to an order: the user picks the next contact time, chooses a
 * status from a server-provided option list, types a remark and attaches images. Each picked image
 * is uploaded at once, and the server's record for it is collected in selectImages. Thumbnails are
 * added to the grid only after every picked path has finished. Confirm checks the time and status
 * fields, then posts a NewContactRecorder built from the intent's order number and step, the
 * chosen status code, the remark and the collected upload records.
 */
package wxzd.com.maincostume.views.avtivity

import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_record_contact_add.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ImagesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.ContactRecorderImg
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.NewContactRecorder
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.widget.PhotoDialog

class AddContactRecordActivity : BaseActivity<BasePresenter>() {

    /**
     * Maps each status label shown in the popup to its Options; it stays null until the config
     * load answers.
     */
    private var contactStatus: Map<String, Options>? = null
    private var orderNo: String? = null
    private var orderStep: String? = null
    /**
     * Server records of uploaded images, sent as attachList; deleteImg matches entries by
     * originalFileName.
     */
    var selectImages = mutableListOf<ContactRecorderImg>()
    /**
     * The configVal of the chosen status, sent as the status code; while it is null, confirm
     * refuses to submit.
     */
    private var selectConfig: String? = null
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes; larger picked files are skipped with a toast and never
     * uploaded.
     */
    private val IMAGE_LIMIT = 5 * 1024 * 1024L
    /**
     * Matches upload records by the last path segment of the local path, e.g. "/sdcard/DCIM/a.jpg"
     * becomes "a.jpg", so every record sharing that file name is dropped together.
     */
    private fun deleteImg(position: Int) {
        val image = imageAdapter.images[position]
        imageAdapter.images.removeAt(position)
        imageAdapter.notifyItemRemoved(position)
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount - 1)
        var fileName = image.imgUrl
        fileName = fileName?.substring(
            fileName.lastIndexOf("/") + 1,
            fileName.length
        )
        selectImages = selectImages.filter { it.originalFileName != fileName }.toMutableList()
    }
    private fun showImage(position: Int) {
        val imageUrl = imageAdapter.images[position].imgUrl
        val photoDialog = PhotoDialog.Builder(this)
        GlideUtils.loadLocalImage(this, imageUrl, photoDialog.imageView)
        photoDialog.show()
    }
    /**
     * The adapter's insert tile opens the picker, a tap previews an image, and delete removes it.
     */
    private val imageAdapter by lazy {
        ImagesAdapter(
            imgInsert = { take() },
            imgClick = { position -> showImage(position) },
            imgDelete = { position -> deleteImg(position) })
    }

    private fun take() {
        // itemCount includes the add tile, so with 3 thumbnails (itemCount 4) the picker allows 10
        // − 3 = 7 more.
        takePhoto.pickPhoto(takePhotoCallback, arrayListOf(), 10 - (imageAdapter.itemCount - 1))
    }


    private val takePhoto by lazy { TakePhoto(this) }
    private val takePhotoCallback = object : IHandlerCallBack {
        override fun onSuccess(photoList: List<String>) {
            // Every path lowers pending exactly once, whether it is skipped for size, fails or
            // succeeds; the step that reaches zero calls update with the successful paths in pick
            // order. An empty pick list never calls update.
            val uploaded = mutableSetOf<Int>()
            var pending = photoList.size
            for (i in photoList.indices) {
                val file = File(photoList[i])
                if (file.length() > IMAGE_LIMIT) {
                    ToastUtils.showShort("不能上传大于5MB的图片")
                    if (--pending == 0) {
                        update(photoList.filterIndexed { j, _ -> j in uploaded })
                    }
                } else {
                    //添加上传参数
                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    builder.addFormDataPart(
                        "file",
                        file.name,
                        RequestBody.create("image/*".toMediaTypeOrNull(), file)
                    )
                    // Shown once per upload; only update, after the last path finishes, or onError
                    // dismisses it.
                    showLoadingDialog()
                    val observable =
                        MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java).uploadContactRecorderImg(
                            builder.build().parts
                        )
                    NetRequest.request(
                        observable,
                        object : CallBackListener<ContactRecorderImg> {
                            override fun onError(errorMsg: String) {
                                dismissLoadingDialog()
                                ToastUtils.showShort(errorMsg)
                                if (--pending == 0) {
                                    update(photoList.filterIndexed { j, _ -> j in uploaded })
                                }
                            }

                            override fun onSuccess(data: Response<ContactRecorderImg>) {
                                // Records are appended in completion order, which can differ from
                                // the pick order used for thumbnails.
                                selectImages.add(data.results)
                                uploaded.add(i)
                                // Once every picked path has finished, the thumbnails of the
                                // uploaded ones are added and the dialog closes.
                                if (--pending == 0) {
                                    update(photoList.filterIndexed { j, _ -> j in uploaded })
                                }
                            }
                        })

                }
            }

        }

        override fun onFinish() {
        }

        override fun onError() {
        }

        override fun onCancel() {
        }

        override fun onStart() {
        }

    }

    /**
     * Inserting at positions 0..n-1 keeps the add tile last; picks [a, b] onto [x, add] give [a,
     * b, x, add].
     */
    private fun update(photoList: List<String>) {
        dismissLoadingDialog()
        for (i in photoList.indices) {
            imageAdapter.images.add(i, Image(photoList[i]))
        }
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }

    override fun bindLayout() = R.layout.activity_record_contact_add


    override fun initView() {
        initAppBar(getString(R.string.add_contact_record))
        // Either extra may be null; it is passed into the request as it is.
        orderNo = intent.getStringExtra("order.no")
        orderStep = intent.getStringExtra("order.status")
        rvContactRecorder.adapter = imageAdapter
        imageAdapter.notifyImages(
            mutableListOf(
                Image(
                    add = R.drawable.ic_add_circle_outline_24
                )
            )
        )
        getContactStatus()
    }

    /**
     * Loads the options for code "211" into contactStatus. The optional callback serves a status
     * tap that arrives before the first load has stored them.
     */
    private fun getContactStatus(function: ((Map<String, Options>) -> Unit)? = null) {
        showLoadingDialog()
        Config.findConfigByCode("211"){
            dismissLoadingDialog()
            contactStatus = it
            function?.invoke(it)
        }
    }

    override fun setListener() {
        btnConfirm.setOnClickListener {

            val nextDate = tvNextContact.text.toString()
            val statusCode =  selectConfig
            val remark = etRemark.text.toString().trim()
            // The text is compared with its placeholder because the field shows "选择联系时间" until a
            // date is chosen.
            if (tvNextContact.text.toString().isEmpty() ||nextDate=="选择联系时间"){
                tvNextContact.error = "选择联系时间"
                return@setOnClickListener
            }
            if (tvStatus.text.toString().isEmpty() || tvStatus.text.toString()=="状态"){
                tvStatus.error = "请选择状态"
                return@setOnClickListener
            }
            // Covers a label that is set while no configVal was resolved for it, e.g. the chosen
            // option had a null configVal.
            if (statusCode == null ){
                tvStatus.error = "请选择状态"
                return@setOnClickListener
            }
            addRecorder(nextDate, statusCode, remark)
        }
        btnCancel.setOnClickListener {
            finish()
        }
        tvStatus.setOnClickListener {
            // Clears the validation marker from an earlier failed confirm before reopening the
            // list.
            if (tvStatus.error!=null && tvStatus.error.isNotEmpty()){
                tvStatus.error = null
            }
            if (contactStatus != null) {
                contactStatusDialog(it, contactStatus!!)
            } else {
                getContactStatus { cs ->
                    contactStatusDialog(it, cs)
                }
            }

        }
        tvNextContact.setOnClickListener {
            if (tvNextContact.error!=null && tvNextContact.error.isNotEmpty()){
                tvNextContact.error = null
            }
            if (timePiker != null) {
                timePiker!!.show()
            } else {
                // Setting only year, month and day keeps the current time of day, so the earliest
                // selectable moment is about now.
                val startCalender = Calendar.getInstance()
                startCalender.set(
                    startCalender.get(Calendar.YEAR),
                    startCalender.get(Calendar.MONTH),
                    startCalender.get(Calendar.DAY_OF_MONTH)
                )

                val endDate = Calendar.getInstance()
                // Calendar months are zero-based, so 11 with day 31 is 31 December, 100 years
                // ahead.
                endDate.set(
                    endDate.get(Calendar.YEAR) + 100, 11,
                    31
                )
                // The picker is built once and cached in timePiker; the chosen date is written in
                // "yyyy-MM-dd HH:mm:ss", which confirm sends as nextContactTime.
                timePiker = TimePickerView.Builder(
                    this
                ) { date, _ ->
                    val nextDate =
                        TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()))
                    tvNextContact.text = nextDate
                }.setRangDate(startCalender, endDate).setType(
                    TimePickerView.Type.ALL
                ).build()
                timePiker?.show()
            }
        }

    }



    private fun contactStatusDialog(
        it: View,
        contactStatus: Map<String, Options>
    ) {
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .atView(it)
            .asAttachList(contactStatus.keys.toTypedArray(), null) { _, text ->
                tvStatus.text = text
                // Reads the field map by the tapped label; the status code and the label stay in
                // step only through this lookup.
                selectConfig = this.contactStatus?.get(text)?.configVal
            }.show()
    }

    private var timePiker: TimePickerView? = null

    private fun addRecorder(
        nextDate: String,
        statusCode: String,
        remark: String
    ) {
        val newContactRecorder =
            NewContactRecorder(
                nextContactTime = nextDate,
                orderNo = orderNo,
                contactStatus = statusCode,
                remark = remark,
                stepMatrixEdit = orderStep,
                attachList = selectImages
            )
        showLoadingDialog()
        val observable =
            MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java).addRecorders(newContactRecorder)
        // Success closes the screen through back navigation; on an error the form stays filled so
        // confirm can be pressed again.
        NetRequest.request(observable, object : CallBackListener<Any> {
            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                Toast.makeText(this@AddContactRecordActivity, "添加成功", Toast.LENGTH_SHORT).show()
                onBackPressed()
            }

            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                Toast.makeText(this@AddContactRecordActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Restores the placeholder texts that confirm's checks compare against and clears the status
     * code; the remark is emptied, while the thumbnails and selectImages are left as they are.
     */
    private fun reset() {
        tvNextContact.text = "选择联系时间"
        tvStatus.text = getString(R.string.status)
        etRemark.setText("")
        selectConfig = null
    }

}

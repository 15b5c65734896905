/*
 * Drives the detail screen of one transfer order, named by the "transferNo" extra, across two
 * tabs. Tab 0 pairs one scanned pile code with one uploaded photo and saves them, and tab 1 shows
 * a paged, searchable list of the order's piles. Data moves through a loop: clicks and scan
 * results call methods on the injected AllotPresent, and the presenter reports back through the
 * AllotDetailView callbacks below, which update the views. The mutable fields pileCode0,
 * pileCode1, mPage, mIsRefresh and selectImages hold the state shared between the click handlers,
 * the scan results and those callbacks.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_allot_detail.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AllotDetailListAdapter
import wxzd.com.maincostume.adapter.ImageSingleAdapter
import wxzd.com.maincostume.dagger.component.DaggerAllotComponent
import wxzd.com.maincostume.dagger.module.AllotModule
import wxzd.com.maincostume.dagger.present.AllotPresent
import wxzd.com.maincostume.dagger.view.AllotDetailView
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.AllotListDetailBean
import wxzd.com.maincostume.model.AllotPileCount
import wxzd.com.maincostume.model.AllotPileFiles
import wxzd.com.maincostume.model.Content
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.PhotoDialog

class AllotDetailActivity : BaseActivity<AllotPresent>(), AllotDetailView {


    /**
     * Filled by injectComponent through Dagger, or through setPresenter. Every call below uses ?.
     * on it, so a request made before injection is dropped silently.
     */
    @JvmField
    @Inject
    var allotPresent: AllotPresent? = null
    /**
     * Tells the list callbacks whether the current request replaces the list (true) or appends a
     * page (false). Every request path sets it before calling getDetailList.
     */
    private var mIsRefresh = true
    /**
     * Zero-based page index sent as a string. Load-more increments it, and every refresh or search
     * resets it to 0.
     */
    internal var mPage = 0
    internal var transferNo: String = ""
    /**
     * Pile code scanned on tab 0 (request 150) and waiting to be saved. An empty value means
     * nothing is scanned, and both buttons check this.
     */
    internal var pileCode0: String = ""
    /**
     * Pile code used to filter the tab 1 list. It comes from the search box or a scan with request
     * 152, and an empty value lists every pile.
     */
    internal var pileCode1: String = ""
    private var noAllocateNum: String? = ""

    /**
     * Index of the selected tab: 0 is the scan-and-save page and 1 is the list page. setViews
     * reads it to toggle the views.
     */
    internal var mPosition = 0
    /**
     * The grid's add tile calls take, tapping a photo opens the preview, and the delete icon calls
     * deleteImg with the item position.
     */
    private val imageAdapter: ImageSingleAdapter by lazy {  ImageSingleAdapter( {
        take() }, imgClick = {
        showImage(it)
    }, imgDelete = {
        deleteImg(it)
    }) }
    /**
     * Server-side records of the uploaded photo. The upload callback replaces the content with the
     * single returned record, so it holds at most one entry from that path.
     */
    internal var selectImages = mutableListOf<AllotPileFiles>()
    private val mAdapter: AllotDetailListAdapter by lazy { AllotDetailListAdapter(this) }
    /**
     * Backing list for mAdapter. A refresh clears it, a load-more appends to it, and item clicks
     * index into it by adapter position.
     */
    private val mDataList = ArrayList<Content>()
    private var mCodeFromScan: Boolean = false
    /**
     * Upload size cap in bytes: 5 × 1024 × 1024 = 5,242,880. It is checked after compression, so
     * only the compressed file must fit.
     */
    internal val IMAGE_LIMIT = 5L * 1024 * 1024
    private val takePhoto: TakePhoto by lazy { TakePhoto(this@AllotDetailActivity) }
    /**
     * Single background timer used to delay setViews after a tab change. onDestroy cancels it.
     */
    private val mTimer by lazy { Timer() }
    internal var mTabSelectedTime = 0L

    /**
     * Receives the gallery or camera result started by take(). Only onSuccess acts, and the other
     * callbacks ignore start, error, cancel and finish.
     */
    private val takePhotoCallback = object : IHandlerCallBack {
        override fun onStart() {

        }

        // Each chosen photo is compressed first. Then each compressed file is checked against the
        // limit and uploaded on its own.
        override fun onSuccess(photoList: MutableList<String>) {
            takePhoto.compressPicturesGear(photoList,
                object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(
                        index: Int,
                        file: File
                    ) {
                        // An oversized file is dropped with a toast before any loading dialog or
                        // request starts, so there is nothing to dismiss.
                        if (file.length() > IMAGE_LIMIT) {
                            ToastUtils.showShort("不能上传大于5MB的图片")
                            return
                        }
                        val builder =
                            MultipartBody.Builder().setType(
                                MultipartBody.FORM
                            )
                        val fileBody =
                            RequestBody.create(
                                "image/*".toMediaTypeOrNull(), file
                            )
                        // Sends the file as the multipart form field "file" under its own file
                        // name, and only the parts of the built body are passed to the service.
                        builder.addFormDataPart("file", file.name,fileBody)
                        showLoadingDialog()
                        val observable = MyApplication.getAppComponent().getRetrofit().create(
                            RetrofitService::class.java).uploadAllotFilesImg(
                            builder.build().parts
                        )
                        NetRequest.request(observable,  object : CallBackListener<AllotPileFiles> {
                            override fun onSuccess(data: Response<AllotPileFiles>) {
                                // Replaces the selection rather than adding to it, so a new upload
                                // discards the previous server record. Each record is then given
                                // attach type "03" before it is saved.
                                selectImages.clear()
                                selectImages.add(data.results)
                                selectImages.forEach {
                                    it.setAttachType("03")
                                }
                                // The local compressed file, not a server URL, goes to the grid,
                                // and update also dismisses the loading dialog.
                                update(file)
                            }
                            // Clears the loading dialog shown before the upload and shows the
                            // server message, and selectImages is left as it was.
                            override fun onError(errorMsg: String) {
                                dismissLoadingDialog()
                                ToastUtils.showShort(errorMsg)
                            }
                        })

                    }

                    // A failed compression shows a toast and uploads nothing for that index.
                    override fun onError(index: Int, e: Throwable) {
                        ToastUtils.showShort("图片压缩失败")
                    }
                })
        }

        override fun onError() {}

        override fun onCancel() {}

        override fun onFinish() {}
    }

    /**
     * Builds the Dagger component with an AllotModule that holds this view and injects
     * allotPresent. It must run before any presenter call can have an effect.
     */
    override fun injectComponent() {
        DaggerAllotComponent.builder().appComponent(appComponent).allotModule(AllotModule(this)).build().inject(this)
    }

    override fun setPresenter(presenter: AllotPresent?) {
        this.allotPresent = presenter
    }

    override fun bindLayout(): Int {
        return R.layout.activity_allot_detail
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar));
        // A missing extra gives an empty order number, which is still sent with every request.
        transferNo = intent.extras?.getString("transferNo") ?: ""
        rv_allot_list.adapter = mAdapter
        mAdapter.emptyView = showEmptyView(0,"暂无数据")
        rv_allot_detail.adapter = imageAdapter
        // Starts the grid with only the add tile, whose icon comes from the add resource. Uploaded
        // photos are inserted in front of it at index 0.
        imageAdapter.notifyImages(mutableListOf(Image(add = R.mipmap.ic_add_img)))
        tv_numbers.text = "调拨单号："+transferNo
        // The keyboard search action queries page "0" with an empty page size for the typed code.
        // Returning true consumes the action, and false leaves other actions to the default
        // handling.
        et_inventory_allot.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mIsRefresh = true
                mPage = 0
                pileCode1 = et_inventory_allot.text.toString().trim()
                SystemUtils.hideInputMethod(this@AllotDetailActivity, et_inventory_allot)
                allotPresent?.getDetailList(transferNo,"0","",pileCode1)
                true
            } else false
        }
    // Clearing the search box reloads the unfiltered list at once, while a non-blank edit waits
    // for the search action or button.
    et_inventory_allot.addTextChangedListenerDsl {
        afterTextChanged {
            pileCode1 = et_inventory_allot.text.toString().trim()
            if (pileCode1.isBlank()) {
                mIsRefresh = true
                mPage = 0
                allotPresent?.getDetailList(transferNo,"0","",pileCode1)
            }
        }
    }
    }

    /**
     * Only the counts are fetched here. The list loads when tab 1 shows and setViews calls
     * autoRefresh.
     */
    override fun initData() {
        allotPresent?.getPileCount(transferNo)
    }

    internal fun take() {
        // Limit = 1 − (itemCount − 1). With only the add tile (itemCount 1) the picker allows one
        // photo, and after one upload (itemCount 2) it allows 0.
        takePhoto.pickPhoto(takePhotoCallback, ArrayList(), 1 - (imageAdapter.itemCount - 1))
    }
    /**
     * Opens the full-size preview of the tapped grid item, loading its imgUrl (a local path for
     * uploads from this screen) into the dialog's image view.
     */
    internal fun showImage(position: Int) {
        val dialog = PhotoDialog.Builder(this).let {
            GlideUtils.loadLocalImage(this@AllotDetailActivity, imageAdapter.images[position].imgUrl, it.imageView)
            it
        }
        dialog.show()
    }
    /**
     * Removes the grid item at position, then notifies the removal and the range change so the
     * remaining positions, such as the add tile, rebind with correct indexes.
     */
    internal fun deleteImg(position: Int) {
        selectImages.clear()
        val image =
            imageAdapter.images[position]
        imageAdapter.images.removeAt(position)
        imageAdapter.notifyItemRemoved(position)
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount - 1)
        selectImages = selectImages.filter {
            it.fileName != image.imgUrl?.substring(image.imgUrl?.lastIndexOf("/")!! + 1, image.imgUrl!!.length)
        }.toMutableList()
    }
    private fun update(photoList: List<String>) {
        dismissLoadingDialog()
        photoList.forEachIndexed  { index, value-> imageAdapter.images.add(index, Image(imgUrl = value)) }
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }

    /**
     * Inserts the new photo at index 0, ahead of the add tile, and rebinds every item so the click
     * positions match again.
     */
    private fun update(file: File) {
        dismissLoadingDialog()
        imageAdapter.images.add(0, Image(imgUrl = file.absolutePath))
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount)
    }
    /**
     * Shared failure callback. It closes the dialog and whichever list gesture is open, as chosen
     * by mIsRefresh, so the list does not keep spinning.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) srl_allot1.finishRefresh(100)
        else srl_allot1.finishLoadMore(100)
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }
    /**
     * Shows both counters and keeps the unallocated count. A null response or results gives null
     * text in the views.
     */
    override fun getPileCount(response: Response<AllotPileCount>?) {
        dismissLoadingDialog()
        tv_num_ed.text = response?.results?.allocateNum
        tv_num_ing.text = response?.results?.noAllocateNum
        noAllocateNum = response?.results?.noAllocateNum
    }
    /**
     * Whether results replace or append follows mIsRefresh, which is set by the pull-refresh and
     * load-more listeners and by the search actions.
     */
    override fun getDetailList(response: Response<AllotListDetailBean>?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            mDataList.clear()
            srl_allot1.finishRefresh(100)
        } else {
            srl_allot1.finishLoadMore(100)
        }
        // Appends the page to mDataList and hands the same list to the adapter, so a load-more
        // shows every page loaded so far.
        mDataList.addAll(response?.results?.content!!)
        mAdapter.setNewData(mDataList)
    }
    override fun postCommit(response: Response<Any>) {
        dismissLoadingDialog()
        ToastUtil.showToast("提交成功！")
        finish()
    }
    /**
     * After a save, clears the scanned code and the scan label and deletes grid item 0, which is
     * the uploaded photo inserted by update. The counts are then fetched again.
     */
    override fun postAllotPile(response: Response<Any>) {
        ToastUtil.showToast("提交成功")
        pileCode0 = ""
        tv_scan.text = "扫码结果："
        selectImages.clear()
        deleteImg(0)
        iv_ctrl_c.visibility = View.GONE
        allotPresent?.getPileCount(transferNo)
        dismissLoadingDialog()
    }
    /**
     * After a delete, autoRefresh fires the refresh listener, which reloads page 0, and the counts
     * are fetched again.
     */
    override fun postDelete(response: Response<Any>) {
        ToastUtil.showToast("删除成功")
        srl_allot1.autoRefresh()
        allotPresent?.getPileCount(transferNo)
    }
    /**
     * Toggles the two pages by mPosition: tab 0 shows the camera, photo area and save/commit
     * buttons, and tab 1 shows the list, the scan icon and the search bar. Button 1 becomes "save"
     * or "back to scan" to match.
     */
    fun setViews() {
        iv_camera.visibility = if (mPosition == 0) View.VISIBLE else View.GONE
        cl_center.visibility = if (mPosition == 0) View.VISIBLE else View.GONE
        cl_bot.visibility = if (mPosition == 0) View.VISIBLE else View.GONE
        srl_allot1.visibility = if (mPosition == 1) View.VISIBLE else View.GONE
        iv_scan.visibility = if (mPosition == 1) View.VISIBLE else View.GONE
        cl_search.visibility = if (mPosition == 1) View.VISIBLE else View.GONE
        if (mPosition == 0) {
            tv_btn1.text = "保存"
            tv_btn2.visibility = View.VISIBLE
        } else {
            tv_btn1.text = "返回扫码"
            tv_btn2.visibility = View.GONE
        }
        // Each switch to tab 1 reloads the list through the refresh listener, which resets mPage
        // to 0.
        if (mPosition == 1) {
            srl_allot1.autoRefresh()
        }
    }
    override fun setListener() {
        // Request 150 scans the pile code for tab 0, and onActivityResult stores it in pileCode0.
        iv_camera.setOnNoMultiClick { onMultiClick {
            val intent = Intent((this@AllotDetailActivity), CustomCaptureActivity::class.java)
            intent.putExtra("needCode", true)
            startActivityForResult(intent, 150)
        } }
        // The search button ignores a blank box, unlike the text watcher, which reloads on blank.
        iv_search_allot.setOnNoMultiClick { onMultiClick {
            pileCode1 = et_inventory_allot.text.toString().trim()
            if (pileCode1.isBlank()) return@onMultiClick
            mIsRefresh = true
            mPage = 0
            allotPresent?.getDetailList(transferNo,"$mPage","",pileCode1)
        } }
        // Request 152 scans a code to filter the tab 1 list.
        iv_scan.setOnNoMultiClick { onMultiClick {
            val intent = Intent((this@AllotDetailActivity), CustomCaptureActivity::class.java)
            intent.putExtra("needCode", true)
            startActivityForResult(intent, 152)
        } }
        // Committing the whole order is refused while a scan or uploaded photo on tab 0 is still
        // unsaved, so both must first go through save.
        tv_btn2.setOnNoMultiClick { onMultiClick {
            if (pileCode0.isNotEmpty() || selectImages.size >= 1) {
                ToastUtil.showToast("请先保存再提交")
                return@onMultiClick
            }
            allotPresent?.postCommit(transferNo)

        } }
        // On tab 0 the button saves only when a code is scanned and a photo is uploaded. On tab 1
        // it returns to tab 0.
        tv_btn1.setOnNoMultiClick { onMultiClick {
            if (mPosition == 0) {
                if (pileCode0.isEmpty()) {
                    ToastUtil.showToast("请先扫码")
                    return@onMultiClick
                }
                if (selectImages.size < 1) {
                    ToastUtil.showToast("请上传图片")
                    return@onMultiClick
                }
                showLoadingDialog()
                allotPresent?.postAllotPile(transferNo,pileCode0,selectImages)

            } else {
                // setViews runs at once for tab 0, and the TabLayout selection follows 100 ms
                // later. That selection fires onTabSelected, which schedules setViews again.
                mPosition = 0
                tab_allot.postDelayed({
                    val tab = tab_allot.getTabAt(mPosition)
                    tab?.select()
                },100)
                setViews()
            }
        } }
        iv_back.setOnClickListener { finish() }
        // Pull-to-refresh reloads page 0 with size "10" under the current search code.
        srl_allot1.setOnRefreshListener {
                mIsRefresh = true
            mPage = 0
                allotPresent?.getDetailList(transferNo,"0","10",pileCode1)
        }
        // Load-more sets append mode and asks for the next page. For example, after pages 0 and 1
        // it sends "2".
        srl_allot1.setOnLoadMoreListener {
            mIsRefresh = false
            mPage++
            allotPresent?.getDetailList(transferNo,"$mPage","10",pileCode1)
        }
        // The scan label starts with a 5-character prefix, so a length of 5 or less means no code
        // is shown. subSequence(5, …) copies only the code after the prefix.
        iv_ctrl_c.setOnNoMultiClick { onMultiClick {
            if (tv_scan.text.length <= 5) {
                ToastUtil.showToast("请先扫码")
                return@onMultiClick
            }
            val cmb = this@AllotDetailActivity.getSystemService(
                Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText(
                "Label",tv_scan.text.subSequence(5,tv_scan.text.length).toString()
            ))
            ToastUtil.showToast("已复制")
        } }


        // Only selection acts, and reselecting the current tab does nothing.
        tab_allot.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                mPosition = tab?.position ?:0
                // Closes any refresh or load-more gesture still running before the pages are
                // swapped.
                if (mIsRefresh) srl_allot1.finishRefresh()
                else srl_allot1.finishLoadMore()
                // setViews runs 50 ms later on the timer thread and is posted back with
                // runOnUiThread, because views may only change on the UI thread.
                mTimer.schedule(object : TimerTask() {
                    override fun run() {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Skips the update when fewer than 499 ms have passed since
                        // mTabSelectedTime.
                        if (currentTimeMillis - mTabSelectedTime < 499) {
                            return
                        }
                        // The delayed task can outlive the screen, so it stops if the activity is
                        // already destroyed.
                        if (isDestroyed) return
                        runOnUiThread { setViews() }
                    }
                }, 50)
            }
        })

        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

        }
        // Tapping the hidden swipe action deletes that row's pile, and tapping the row image opens
        // its first attachment in the preview.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_hidden) {
                showLoadingDialog()
                allotPresent?.postDelete(transferNo, mDataList[position].pileCode)
            } else if (view.id == R.id.iv_allot_detail_img) {
                //查看大图
                PhotoDialog.Builder(this@AllotDetailActivity).let {
                    GlideUtils.loadLocalImage(this@AllotDetailActivity,getImageUrl(mDataList[position].attaches[0]!!.zipAttachPath), it.imageView)
                    it
                }.show()
            }
        }

    }

    /**
     * Absolute http or https URLs are returned unchanged. Any other path is joined after the base
     * URL, with "9000" swapped for "9999" only when the base URL contains it.
     */
    private fun getImageUrl(url: String): String {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) return url
        val baseUrl = "https://service.example/"
        return if ((baseUrl).contains("9000")) {
            baseUrl.replace("9000","9999") + url
        } else {
            baseUrl + url
        }
    }


    /**
     * Scan results come back through requestCode 150 (tab 0 code) or 152 (list filter). A
     * cancelled scan with no data returns at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (requestCode == 150 || requestCode == 152) {
            var tmp = data.getStringExtra("pileCode") ?: ""
            when {
                tmp.isEmpty() -> {
                    ToastUtil.showToast("未获取到条码")
                    return
                }
                // For codes starting "ZDT" or "ZDC", text after the first "?" is kept, and then
                // the second "/" segment. For example, "ZDTx?A/B" gives "A/B" and then "B".
                tmp.startsWith("ZDT") || tmp.startsWith("ZDC") -> {
                    if (tmp.contains("?")) tmp = tmp.substring(tmp.indexOf("?") + 1)
                    if (tmp.contains("/")) {
                        val parts = tmp.split("/").toTypedArray()
                        if (parts.size >= 2) {
                            tmp = parts[1]
                        }
                    }
                }
                // For codes starting "FZD", only the first "/" segment is kept, so "FZD1/2" gives
                // "FZD1". Other codes pass through unchanged.
                tmp.startsWith("FZD") -> {
                    if (tmp.contains("/")) {
                        val parts = tmp.split("/").toTypedArray()
                        if (parts.size >= 2) {
                            tmp = parts[0]
                        }
                    }
                }else -> {}
            }
            when (requestCode) {
                150 -> {
                    // A tab 0 code that still contains an http or https scheme after parsing is
                    // rejected, and pileCode0 stays unchanged.
                    if (tmp.contains("http:") || tmp.contains("https:")) {
                        ToastUtil.showToast("扫码格式不正确")
                        return
                    }
                    pileCode0 = tmp
                    tv_scan.text = "扫码结果："+tmp
                    iv_ctrl_c.visibility = View.VISIBLE
                }
                // Filling the search box also fires its text watcher, which only reloads when the
                // box is blank. The explicit request then loads page 0 for the scanned code.
                152 -> {
                    ToastUtil.showToast("扫描成功")
                    pileCode1 = tmp
                    mIsRefresh = true
                    mPage = 0
                    et_inventory_allot.setText(pileCode1)
                    allotPresent?.getDetailList(transferNo,"$mPage","",pileCode1)
                }
                else -> {}
            }
        }
    }

    /**
     * Cancelling the timer drops any pending setViews task scheduled by a tab change.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
    }
}

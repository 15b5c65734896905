/*
 * Drives an after-sale order review screen where the order is verified without a home visit. The
 * inherited detail load calls success, which builds four photo groups and an extras photo list
 * from the attachment list, then walks the rows of customerServiceContactContainer, filling each
 * one and binding pickers that write into the shared orderVerify object. Photos go through take,
 * the TakePhoto callback and uploadFiles, then into updateFeePhoto or updateExtras depending on
 * the field which. Deletions go through deleteFileById before the local lists are trimmed. Both
 * buttons set the verify result fields and then call process, which checks required fields in a
 * fixed order, submits orderVerify and closes the screen on success.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.forEach

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File
import java.util.Collections

import kotlinx.android.synthetic.main.activity_contact_service_customer.*
import kotlinx.android.synthetic.main.activity_contact_service_customer.view.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ChooseImagesAdapter
import wxzd.com.maincostume.adapter.ImagesAdapter
import wxzd.com.maincostume.adapter.SelectSparesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.AttachEntityList
import wxzd.com.maincostume.model.ChooseImages
import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.InstallationProvider
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.OrderInspect
import wxzd.com.maincostume.model.UploadImage
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.LimitCashFilter
import wxzd.com.maincostume.utils.formatSubscribeDate
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.BottomSearchDialog
import wxzd.com.maincostume.widget.PhotoDialog

/**
 * Builds on PendingActivity, which supplies initView, setListener, the detail load that ends in
 * success, the fault fields (f1, f2, f3 and their names), and the row helpers setOptions,
 * setTextInput and actionStartWithResult.
 */
class CustomerServiceNotActivity : PendingActivity() {

    /**
     * Holds the number of live mp3 attachments and is set only by getAudios. It is added to
     * extrasPhotoSelected both to cap the picker and to show the x/10 counter.
     */
    internal var extrasAudioSelected = 0
    /**
     * Counts the extras photos, leaving out the add tile. findExtrasPhotos resets it, updateExtras
     * raises it by the upload count, and deleteExtras lowers it after a server delete succeeds.
     */
    internal var extrasPhotoSelected = 0

    /**
     * Holds the four photo groups from createImages. It is assigned in success, so the pickers,
     * isNeedVoucher and process read it only after the detail has loaded.
     */
    internal lateinit var images: List<ChooseImages>
    internal lateinit var imagesAdapter: ChooseImagesAdapter
    /**
     * Records the group whose add tile was tapped last. uploadFiles and updateFeePhoto read it
     * only after the asynchronous pick and upload return.
     */
    private var imagesPosition = 0
    private lateinit var selectSparesAdapter: SelectSparesAdapter
    /**
     * Set just before each take call. uploadFiles reads it twice, once to choose attachType and
     * again in its success callback to choose the list that receives the results.
     */
    internal var which = 0 // 0 费用照片  1 附件
    /**
     * Serves as the request body for the submit call. The picker callbacks and success fill it
     * step by step, and process adds the fault and order fields last.
     */
    internal var orderVerify = OrderInspect()

    /**
     * The first lambda deletes the tapped extras photo, the second does nothing, and the third
     * opens the picker with which = 1, so the upload result goes to updateExtras.
     */
    private val extrasPhotoAdapter: ImagesAdapter by lazy {
        ImagesAdapter(
            0,
            { position ->
                deleteExtras(position)
            },
            {
            },
            {
                which = 1
                // Passes the combined audio and photo count, so the picker allows at most 10 minus
                // that many. For example, 2 audios and 3 photos leave room for 5 more.
                take(extrasAudioSelected + extrasPhotoSelected)
            }
        )
    }

    /**
     * Cache of installation providers keyed by supplierName. It stays empty until getProviders
     * succeeds. When two providers share a name, the later one replaces the earlier.
     */
    internal var providers: MutableMap<String, InstallationProvider> = mutableMapOf()

    /**
     * The server delete runs first. The local list and the counter change only when that request
     * succeeds, so a failed delete leaves the screen as it was.
     */
    internal fun deleteExtras(position: Int) {
        val id = extrasPhotoAdapter.images[position].id
        deleteFileById(id) {
            val displayAbsoluteSize = extrasPhotoAdapter.images.size
            // Builds a new list without the deleted position, then refreshes the old item range so
            // the shifted rows redraw. For example, deleting position 1 of 4 items leaves 3 items
            // and refreshes rows 0 to 3.
            extrasPhotoAdapter.notifyImages(extrasPhotoAdapter.images.filterIndexed { index, _ -> index != position }.toMutableList())
            extrasPhotoAdapter.notifyItemRangeChanged(0, displayAbsoluteSize)
            extrasPhotoSelected--
            notifyExtraSize()
        }
    }

    /**
     * Calls the parent setup first, then attaches the adapters. success later fills them with
     * data.
     */
    override fun initView() {
        super.initView()
        // For this authority, btSetDate and btConfirm (slots 4 and 5) are shown as the reject and
        // approve actions.
        if (userAuthority == "02") {
            setButtonVisibility(mapOf(
                4 to "审核不通过",
                5 to "审核通过"
            ))
        }
        // Spares are only displayed here. success feeds them from detail.spareEntityList.
        selectSparesAdapter = SelectSparesAdapter(false)
        rvSelectSpares.adapter = selectSparesAdapter
        // The callbacks in order: an empty one, a picker opener that records the group and sets
        // which = 0, a server-backed delete, and a full-size preview.
        imagesAdapter = ChooseImagesAdapter(
            9,
            {
            },
            { position ->
                imagesPosition = position
                which = 0
                // hasChoose excludes the add tile, so a group holding 3 photos lets the picker
                // return up to 7 more.
                take(images[imagesPosition].hasChoose)
            },
            { parentPosition, position ->
                val id = images[parentPosition].images[position].id
                // Runs the server delete first. The group is rebuilt only in the success callback.
                deleteFileById(id) {
                    val image = images[parentPosition]
                    // Copies the group with the tapped image filtered out and hasChoose lowered by
                    // one, which keeps the count in step with the images list minus the add tile.
                    val newImage = image.copy(
                        images = image.images.filterIndexed { index, _ ->
                            index != position
                        }.toMutableList(),
                        hasChoose = image.hasChoose - 1
                    )
                    images = images.apply {
                        // replaceAll swaps in the new group wherever an equal element sits in the
                        // same list object. The four groups built by createImages carry different
                        // type codes and names. The reassignment keeps the same list instance.
                        Collections.replaceAll(this, image, newImage)
                    }
                    imagesAdapter.setNewData(images)
                }
            },
            { parentPosition, position ->
                PhotoDialog.Builder(this).apply {
                    // Loads the tapped image's URL into the dialog's image view before the dialog
                    // is shown.
                    GlideUtils.loadLocalImage(this@CustomerServiceNotActivity, images[parentPosition].images[position].imgUrl, imageView)
                }.show()
            }
        )
        rvImages.visibility = View.VISIBLE
        // Fixed size is off because uploads and deletions change the item count, and nested
        // scrolling is off so the outer screen handles scrolling.
        rvImages.setHasFixedSize(false)
        rvImages.isNestedScrollingEnabled = false
        rvImages.adapter = imagesAdapter
        rvPhotos.adapter = extrasPhotoAdapter
    }

    /**
     * Opens the picker with an empty preselection and a limit of 10 minus the count already chosen
     * for the current target.
     */
    internal fun take(hasChoose: Int) {
        takePhoto.pickPhoto(takePhotoCallback, arrayListOf(), 10 - hasChoose)
    }

    /**
     * Created lazily, so the photo helper is built on the first pick rather than when the screen
     * starts.
     */
    private val takePhoto: TakePhoto by lazy { TakePhoto(this) }

    /**
     * Only onSuccess does anything. Cancel, error and finish leave the lists and counters
     * unchanged.
     */
    private val takePhotoCallback = object : IHandlerCallBack {
        override fun onStart() {
        }

        override fun onSuccess(photoList: MutableList<String>) {
            // Spreads the picked paths into the vararg, so all of them go up in one multipart
            // request.
            uploadFiles(*photoList.toTypedArray())
        }

        override fun onCancel() {
        }

        override fun onFinish() {
        }

        override fun onError() {
        }
    }

    override fun setListener() {
        // One listener handles both action buttons, telling them apart by view id.
        this.setClickListener {
            when (it) {
                // Reject path. It sets the failed verify values, then offers the reasons loaded
                // for config code "301". If that config is null or empty, no dialog opens and
                // nothing is submitted.
                R.id.btSetDate -> {
                    orderVerify.verifyType = "01"
                    orderVerify.verityResult = "02"
                    orderVerify.verityResultName = "不通过"
                    Config.findConfigByCode("301") { config ->
                        if (config == null) return@findConfigByCode
                        if (config.isEmpty()) return@findConfigByCode
                        // The dialog is capped at two thirds of the screen height using integer
                        // division. For example, a height of 1920 gives 640 × 2 = 1280.
                        XPopup.Builder(this@CustomerServiceNotActivity).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                            .asCustom(BottomSearchDialog(config.keys.toMutableList(), this@CustomerServiceNotActivity) { text ->
                                orderVerify.noPassReason = config[text]?.configVal
                                // The chosen label is mapped back to its configVal. A rejection
                                // still goes through every required-field check in process.
                                process()
                            }).show()
                    }
                }
                // Approve path. The fault checks below can stop submission before process runs.
                R.id.btConfirm -> {
                    orderVerify.verifyType = "01"
                    orderVerify.verityResult = "01"
                    orderVerify.verityResultName = "通过"
                    // The fault checks apply only when isOld is true.
                    if (isOld) {
                        if (!isFaultValid()) return@setClickListener
                        if (!isFaultRemarkValid()) return@setClickListener
                        // The isZdApp choice is required under the same condition that makes the
                        // is_zhi_da_app row's last setOptions argument true in success.
                        if (f1 == "03" && f2 == "02") {
                            if (orderVerify.isZdApp.isNullOrEmpty()) {
                                ToastUtils.showShort("请选择是否来自示例App")
                                return@setClickListener
                            }
                        }
                    }
                    process()
                }
            }
        }
    }

    /**
     * Copies three detail values into orderVerify first, so a submission without touching those
     * rows still sends the loaded values.
     */
    override fun success(detail: OrderDetail) {
        orderVerify.isZdApp = detail.isZdApp
        orderVerify.pileFaultItemRemark = detail.pileFaultItemRemark
        orderVerify.faultRepairType = detail.faultRepairType
        // The extras photo list and its header appear only for orderType "06". The same condition
        // gates the complaint rows and the extra checks in process.
        if (detail.orderType == "06") {
            rvPhotos.visibility = View.VISIBLE
            ll_extras.visibility = View.VISIBLE
        }
        selectSparesAdapter.setNewData(detail.spareEntityList)
        // Rebuilt from the server on every call, so a reload after onActivityResult replaces any
        // local group state.
        images = createImages(detail.attachEntityList)
        imagesAdapter.setNewData(images)
        // Must run before getAudios and before the row loop. It resets extrasPhotoSelected, which
        // the audio row reads when it starts ExtrasAudioActivity.
        findExtrasPhotos(detail.attachEntityList)
        val audios = getAudios(detail.attachEntityList)
        val workOrderContactEntity = detail.workOrderContactEntity
        // Each child matches a branch when the synthetic lookup on that child returns the child
        // itself, which with findViewById happens when the child carries that id.
        customerServiceContactContainer.forEach {
            if (it == it.contact_date) {
                setOptions(it, "联系客户时间", workOrderContactEntity.staffContactCustTime, "100888", false, false)
            } else if (it == it.contact_content) {
                setTextInput(it, "联系客户内容", workOrderContactEntity.staffContactCustDetail, false, false)
            } else if (it == it.fault_handle_type) {
                setOptions(it, "故障处理方式", workOrderContactEntity.faultHandleTypeName, "021", false, false)
            } else if (it == it.fault_type) {
                // Choosing a first-level fault clears the second and third levels and sets
                // faultCode and faultName to the first level alone.
                setFaultOptions(it, "故障分类", f1Name, null, isOld) { fault ->
                    if (fault != null) {
                        f1 = fault.value
                        f1Name = fault.label
                        // Hides and resets the third level because its options depend on the
                        // second level that was just cleared.
                        fault_desc_3.findViewById<TextView>(R.id.tvOptions).text = "请选择"
                        fault_desc_3.visibility = View.GONE
                        hasF3 = false
                        f2 = ""
                        f2Name = ""
                        f3 = ""
                        f3Name = ""
                        faultCode = f1
                        faultName = f1Name
                        val haveRemark = if (isOld) {
                            // The remark star can show only when isOld is true. Otherwise it is
                            // always hidden.
                            faultCode?.split("/")?.hasFaultRemark() ?: false
                        } else {
                            false
                        }
                        showFaultRemarkStar(haveRemark)
                        // The chosen fault's children decide the second level. With none, the row
                        // hides and hasF2 is false. Otherwise the row is rebound to those
                        // children.
                        val children = fault.children
                        fault_desc_2.apply {
                            if (children.isNullOrEmpty()) {
                                hasF2 = false
                                visibility = View.GONE
                            } else {
                                hasF2 = true
                                setFaultOptions(this, "", "请选择", children, isOld) { fault2 ->
                                    if (fault2 != null) {
                                        f2 = fault2.value
                                        f2Name = fault2.label
                                        // Builds the two-level code from the two values. For
                                        // example, f1 "03" and f2 "02" give "03/02".
                                        faultCode = "$f1/$f2"
                                        faultName = "$f1Name/$f2Name"
                                    }
                                }
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            } else if (it == it.fault_desc_2) {
                // Prefills the second level when a name already exists. It takes the first FAULT_2
                // entry whose secondExists accepts f1Name and offers that entry's children.
                if (f2Name != null) {
                    it.visibility = View.VISIBLE
                    Config.fetchFaultConfig(Config.FaultKey.FAULT_2) { faults ->
                        if (faults != null) {
                            var target: Fault? = null
                            for (fault in faults) {
                                if (fault.secondExists(f1Name!!)) {
                                    target = fault
                                    break
                                }
                            }
                            // 未找到 直接滚
                            val targetFault = target ?: return@fetchFaultConfig
                            setFaultOptions(it, "", f2Name, targetFault.children!!, isOld) { fault2 ->
                                if (fault2 != null) {
                                    f2 = fault2.value
                                    f2Name = fault2.label
                                    faultCode = "$f1/$f2"
                                    faultName = "$f1Name/$f2Name"
                                }
                            }
                        }
                    }
                }
            } else if (it == it.fault_desc_3) {
                // Same lookup one level deeper. It also uses the FAULT_2 key, matches with
                // thirdExists on f2Name, and offers the match's children.
                if (f3Name != null) {
                    it.visibility = View.VISIBLE
                    Config.fetchFaultConfig(Config.FaultKey.FAULT_2) { faults ->
                        if (faults != null) {
                            var target: Fault? = null
                            for (fault in faults) {
                                if (fault.thirdExists(f2Name!!)) {
                                    target = fault
                                    break
                                }
                            }
                            // 未找到 直接滚
                            val targetFault = target ?: return@fetchFaultConfig
                            setFaultOptions(it, "", f3Name, targetFault.children!!, isOld) { fault3 ->
                                if (fault3 != null) {
                                    f3 = fault3.value
                                    f3Name = fault3.label
                                    // The three-level code joins all three values, such as
                                    // "a/b/c".
                                    faultCode = "$f1/$f2/$f3"
                                    faultName = "$f1Name/$f2Name/$f3Name"
                                }
                            }
                        }
                    }
                }
            } else if (it == it.fault_remark) {
                // The remark goes both into orderVerify and into pileFaultRemark.
                setTextInput(it, "故障备注", detail.pileFaultItemRemark, isOld) { remark ->
                    orderVerify.pileFaultItemRemark = remark
                    pileFaultRemark = remark
                }
            } else if (it == it.is_zhi_da_app) {
                it.visibility = View.VISIBLE
                // Shows Y as 是, N as 否 and any other value as 请选择. The last argument is true only
                // when isOld is true and f1 and f2 are "03" and "02".
                setOptions(it, "是否是示例App", when (detail.isZdApp) {
                    "Y" -> "是"
                    "N" -> "否"
                    else -> "请选择"
                }, "100666", isOld && f1 == "03" && f2 == "02") { value, label ->
                    orderVerify.isZdApp = value
                }
            } else if (it == it.handle_conclusion) {
                setOptions(it, "处理结论", setHomeServiceByFlag(detail.comeFlg), "100777", false, false)
            } else if (it == it.notReason) {
                // The no-visit reason row appears only when comeFlg is exactly "N".
                if (detail.comeFlg == "N") {
                    it.visibility = View.VISIBLE
                    setTextInput(it, "不需要上门原因", workOrderContactEntity.staffContactNoVisitReason, false, false)
                }
            } else if (it == it.service_provider) {
                setOptions(it, "产品服务提供方", detail.orderServiceProviderName, "015", false, false)
            } else if (it == it.pile) {
                // Finds the pile whose erpCode equals detail.pileErp. With no match, setOptions
                // receives a null name.
                Config.findPiles("01") { piles ->
                    val pile = piles.values.find { type ->
                        type.erpCode == detail.pileErp
                    }
                    setOptions(it, "售后桩", pile?.pileName, "request.piles", false, false)
                }
            } else if (it == it.spares_type) {
                actionStartWithResult(it, "备件类型", spares, "spares.launcher", false, false)
            } else if (it == it.repository) {
                // Display-only row: the arrow is hidden and the name is written directly, with no
                // picker attached.
                if (!detail.practiceSupplierStockNo.isNullOrEmpty()) {
                    it.visibility = View.VISIBLE
                    it.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
                    it.findViewById<TextView>(R.id.tvOptionsName).text = "收货仓库"
                    it.findViewById<TextView>(R.id.tvOptions).text = detail.practiceSupplierStockName
                }
            } else if (it == it.fault_repair_type) {
                // Writes faultRepairType, which process requires for orderType "06". success
                // already seeded it from the detail.
                setOptions(it, "故障修复方式", detail.workOrderPracticeEntity.faultRepairTypeName, "023") { value, label ->
                    orderVerify.faultRepairType = value
                }
            } else if (it == it.subscribe_date) {
                if (!workOrderContactEntity.supplierAppointVisitDate.isNullOrEmpty()) {
                    it.visibility = View.VISIBLE
                    setOptions(it, "预约时间", workOrderContactEntity.supplierAppointVisitDate.formatSubscribeDate(), "100999", false, false)
                }
            } else if (it == it.subscribe_period) {
                if (!workOrderContactEntity.supplierAppointVisitPart.isNullOrEmpty()) {
                    it.visibility = View.VISIBLE
                    setOptions(it, "预约时间段", workOrderContactEntity.supplierAppointVisitPartName, "201", false, false)
                }
            } else if (it == it.return_visit) {
                it.visibility = View.VISIBLE
                // Starts empty on every load. process refuses to submit until isNeedReply is
                // chosen.
                setOptions(it, "是否需要回访", "", "100666") { v, l ->
                    orderVerify.isNeedReply = v
                }
            } else if (it == it.contact_recorder) {
                val workOrderContactRecordEntityList = detail.workOrderContactRecordEntityList
                if (!workOrderContactRecordEntityList.isNullOrEmpty()) {
                    it.visibility = View.VISIBLE
                    actionStartWithResult(it, "添加联系记录", detail.workOrderContactRecordEntityList, "contact.recorder", false)
                }
            } else if (it == it.fault_responsible) {
                it.visibility = View.VISIBLE
                // Writes faultResponsible. process does not check this field.
                setOptions(it, "故障责任方", "", "025", false) { v, l ->
                    orderVerify.faultResponsible = v
                }
            } else if (it == it.need_pay) {
                it.visibility = View.VISIBLE
                // Writes isNeedFee, turns the fee voucher star on only for "Y", and shows or hides
                // the amount row.
                setOptions(it, "是否收费", "", "100666", true) { v, l ->
                    orderVerify.isNeedFee = v
                    isNeedVoucher(
                        when (v) {
                            "Y" -> true
                            "N" -> false
                            else -> false
                        }
                    )
                    // This when has no else branch, so a value other than Y or N leaves
                    // pay_amount's visibility unchanged.
                    when (v) {
                        "Y" -> pay_amount.visibility = View.VISIBLE
                        "N" -> pay_amount.visibility = View.GONE
                    }
                }
            } else if (it == it.pay_amount) {
                // Input passes through LimitCashFilter. process requires notDoorFee only when
                // isNeedFee is "Y".
                setNumberInput(it, "收费金额", null, LimitCashFilter(), true) { fee ->
                    orderVerify.notDoorFee = fee
                }
            } else if (it == it.installation_provider) {
                // Uses the activity-level view instead of it, and builds the row by hand rather
                // than with setOptions.
                val view = installation_provider
                if (detail.orderType == "06") {
                    view.visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvStar).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvOptionsName).text = "安装服务商"
                    // A prefilled supplier is copied into orderVerify, so process accepts it
                    // without a new choice.
                    view.findViewById<TextView>(R.id.tvOptions).text = if (detail.installSupplierNo.isNullOrEmpty()) {
                        "请选择"
                    } else {
                        orderVerify.installSupplierNo = detail.installSupplierNo
                        orderVerify.installSupplierName = detail.installSupplierName
                        detail.installSupplierName
                    }
                    // The first tap fetches providers and opens the picker when they arrive. Later
                    // taps reuse the cached map.
                    view.findViewById<TextView>(R.id.tvOptions).setOnNoMultiClick {
                        onMultiClick {
                            if (providers.isEmpty()) {
                                getProviders()
                            } else {
                                providersOptions(providers) {
                                    orderVerify.installSupplierNo = supplierNo
                                    orderVerify.installSupplierName = supplierName
                                    view.findViewById<TextView>(R.id.tvOptions).text = orderVerify.installSupplierName
                                }
                            }
                        }
                    }
                }
            } else if (it == it.complain_target) {
                if (detail.orderType == "06") {
                    it.visibility = View.VISIBLE
                    // Same prefill pattern: an existing complaint object is copied into
                    // orderVerify and its name shown. Otherwise the row shows 请选择.
                    val name = if (detail.complainObjectName.isNullOrEmpty()) {
                        "请选择"
                    } else {
                        orderVerify.complainObject = detail.complainObject
                        detail.complainObjectName
                    }
                    setOptions(it, "投诉对象", name, "551") { v, l ->
                        orderVerify.complainObject = v
                    }
                }
            } else if (it == it.complain_type) {
                if (detail.orderType == "06") {
                    it.visibility = View.VISIBLE
                    val name = if (detail.complainTypeName.isNullOrEmpty()) {
                        "请选择"
                    } else {
                        orderVerify.complainType = detail.complainType
                        detail.complainTypeName
                    }
                    setOptions(it, "投诉类型", name, "552") { v, l ->
                        orderVerify.complainType = v
                    }
                }
            } else if (it == it.complain_level) {
                if (detail.orderType == "06") {
                    it.visibility = View.VISIBLE
                    // Splits the stored group name by "/". For example, "A/B" shows "A" here and
                    // "B" on the second row, while "A" alone leaves the second row at 请选择.
                    val first = detail.complainGroupName?.split("/")
                    // split never returns an empty list, so this branch is skipped only when
                    // complainGroupName is null.
                    if (!first.isNullOrEmpty()) {
                        orderVerify.complainGroupName = detail.complainGroupName
                        complain_level_second.visibility = View.VISIBLE
                        val second = detail.complainGroup?.split("/")
                        if (!second.isNullOrEmpty()) {
                            orderVerify.complainGroup = detail.complainGroup
                            Config.findConfigByCode("500") {
                                // The stored group's first code serves as the config code for the
                                // second-level options. A choice there is saved as that code
                                // joined with "/" to the picked value.
                                setOptions(complain_level_second, "", first.getOrElse(1) { "请选择" }, second[0]) { value, _ ->
                                    orderVerify.complainGroup = "${second[0]}/$value"
                                }
                            }
                        }
                    }
                    // The second value the first-level picker returns is used as the config code
                    // of the second-level picker. When it is empty, that row hides.
                    setOptions(it, "投诉等级", if (first.isNullOrEmpty()) "请选择" else first[0], "500") { v, l ->
                        val second = l
                        complain_level_second.visibility = if (second.isNullOrEmpty()) View.GONE else View.VISIBLE
                        if (!second.isNullOrEmpty()) {
                            setOptions(complain_level_second, "", "请选择", second) { value, _ ->
                                orderVerify.complainGroup = "$v/$value"
                            }
                        }
                    }
                }
            } else if (it == it.complain_judgement) {
                if (detail.orderType == "06") {
                    it.visibility = View.VISIBLE
                    // Not prefilled from the detail, so for orderType "06" a decision must be
                    // picked on every visit before process submits.
                    setOptions(it, "投诉判定", "请选择", "553") { v, l ->
                        orderVerify.complainDecision = v
                    }
                }
            } else if (it == it.photos) {
                if (detail.orderType == "06") {
                    it.visibility = View.VISIBLE
                    setNormal(it, "图片", "")
                }
            } else if (it == it.audio) {
                if (detail.orderType == "06") {
                    it.visibility = View.VISIBLE
                    // Opens ExtrasAudioActivity with request code 10050, passing the order number,
                    // the current photo count and the audio list. The row text becomes 查看.
                    actionStartWithResult(it, "音频", audios, "extras_audios") {
                        val args = Bundle()
                        args.putParcelable(
                            "extras_audios",
                            ExtrasAudio(
                                workOrderContactEntity.orderNo,
                                extrasPhotoSelected,
                                audios
                            )
                        )
                        startActivityForResult(ExtrasAudioActivity::class.java, args, 10050)
                    }
                    actionStartMap["音频"]?.text = "查看"
                }
            }
        }
        // Runs after both counters are set, so the label reflects the loaded attachments.
        notifyExtraSize()
        // Binds the new issue pickers to their three views. Their selection is read from
        // issueViewModel in process.
        optionsIssue(
            mapOf(
                PendingActivity.IssueType.FIRST to gu_zhang_1,
                PendingActivity.IssueType.SECOND to gu_zhang_2,
                PendingActivity.IssueType.DESC to gu_zhang_miao_shu
            )
        )
    }

    /**
     * For example, 1 audio and 3 photos show "4/10".
     */
    internal fun notifyExtraSize() {
        tv_extras_count.text = "${extrasAudioSelected + extrasPhotoSelected}/10"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 10050 reloads the detail, which runs success again and
        // rebuilds the lists and counters.
        if (resultCode == Activity.RESULT_OK && requestCode == 10050) {
            getDetailById(orderId!!)
        }
    }

    /**
     * Keeps attachments whose path ends in mp3 (any case), whose type is "16" and whose isDel is
     * exactly "N". It records their count as a side effect. A null list gives an empty result and
     * a count of 0.
     */
    private fun getAudios(extras: List<AttachEntityList>?): List<Image> {
        return (extras?.filter {
            it.attachFilePath?.endsWith("mp3", ignoreCase = true) ?: false
        }?.filter {
            it.attachType == "16" && (!it.isDel.isNullOrEmpty() && it.isDel == "N")
        }?.map {
            Image("https://service.example/${it.attachFilePath}", id = it.id)
        }?.toMutableList() ?: mutableListOf()).apply {
            extrasAudioSelected = this.size
        }
    }

    /**
     * Shows the loading dialog until the request ends. callback runs only on success. On error a
     * toast shows and no list changes.
     */
    private fun deleteFileById(id: String?, callback: () -> Unit) {
        showLoadingDialog()
        val observable =
            MyApplication.appComponent.retrofit.create(RetrofitService::class.java).deleteImage(id)
        NetRequest.request(observable, object : CallBackListener<Any> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                callback.invoke()
            }
        })
    }

    private fun uploadFiles(vararg extras: String) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (extra in extras) {
            val file = File(extra)
            val responseBody: RequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "files",
                    file.name,
                    responseBody
                )
            )
        }
        builder.addFormDataPart("orderNo", orderNo.toString())
        // The fee groups send their own type, and the extras send "16", the type that getAudios
        // and findExtrasPhotos filter on when the detail reloads.
        val imageType = if (which == 0) {
            images[imagesPosition].imageType
        } else {
            "16"
        }
        builder.addFormDataPart("attachType", imageType)
        showLoadingDialog()
        val observable =
            MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
                .upload(builder.build().parts)
        NetRequest.request(observable, object : CallBackListener<List<UploadImage>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<List<UploadImage>>) {
                dismissLoadingDialog()
                // which is read again when the response arrives, so it still routes the result to
                // the target chosen before the pick.
                if (which == 0) {
                    updateFeePhoto(data.results)
                } else {
                    updateExtras(data.results)
                }
            }
        })
    }

    /**
     * Inserts the uploaded images at the front in upload order and ahead of the add tile, then
     * sets hasChoose to the size minus the tile. For example, 2 photos plus the tile, then 2
     * uploads, give 5 items and hasChoose 4.
     */
    private fun updateFeePhoto(list: List<UploadImage>) {
        for ((index, e) in list.withIndex()) {
            val chooseImages = images[imagesPosition]
            chooseImages.images.add(
                index,
                Image("https://service.example/${e.attachFilePath?.removePrefix("/")}")
            )
            // The data-class copy shares the same images list, so the insertion above is already
            // visible through replaceImage.
            val replaceImage = chooseImages.copy(hasChoose = chooseImages.images.size - 1)
            images = images.apply {
                Collections.replaceAll(this, chooseImages, replaceImage)
            }
            // The new Image is built without an id. It is then swapped for a copy carrying the
            // server id, so a later delete can use it.
            Collections.replaceAll(replaceImage.images, replaceImage.images[index], replaceImage.images[index].copy(id = e.id))
        }
        // The adapter is refreshed once, after all uploads are placed.
        imagesAdapter.setNewData(images)
    }

    private fun updateExtras(list: List<UploadImage>) {
        // Inserts each upload at the front in order, which keeps the add tile last.
        list.forEachIndexed { index, e ->
            extrasPhotoAdapter.images.add(
                index,
                Image(
                    "https://service.example/${e.attachFilePath?.removePrefix("/")}",
                    id = e.id
                )
            )
        }
        extrasPhotoAdapter.notifyItemRangeChanged(0, extrasPhotoAdapter.itemCount)
        // The counter grows by the number of uploads returned, not the number of files picked.
        extrasPhotoSelected += list.size
        notifyExtraSize()
    }

    /**
     * After caching the list it opens the picker at once, so the first tap still ends in a choice.
     */
    internal fun getProviders() {
        showLoadingDialog()
        val observable =
            MyApplication.appComponent.retrofit.create(RetrofitService::class.java).findList("01", "01")
        NetRequest.request(observable, object : CallBackListener<List<InstallationProvider>> {
            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<List<InstallationProvider>>) {
                dismissLoadingDialog()
                // Keys the providers by supplierName. putAll overwrites entries that share a name
                // with earlier ones.
                providers.putAll(data.results.map {
                    Pair(it.supplierName, it)
                }.toMap())
                providersOptions(providers) {
                    orderVerify.installSupplierNo = supplierNo
                    orderVerify.installSupplierName = supplierName
                    installation_provider.findViewById<TextView>(R.id.tvOptions).text = orderVerify.installSupplierName
                }
            }
        })
    }

    /**
     * Lists the map's keys in a searchable bottom dialog. The picked key's provider becomes the
     * receiver of callback, and an unknown key does nothing.
     */
    internal fun providersOptions(
        options: Map<String, InstallationProvider>,
        callback: InstallationProvider.() -> Unit
    ) {
        XPopup.Builder(this).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
            .asCustom(BottomSearchDialog(options.keys.toMutableList(), this) {
                options[it]?.run(callback)
            }).show()
    }

    /**
     * Clears the current extras list and rebuilds it from the non-mp3, type "16" attachments that
     * are not deleted, then appends the add tile. The count excludes the tile, so 3 photos give a
     * list of 4 and a count of 3.
     */
    private fun findExtrasPhotos(images: List<AttachEntityList>?) {
        val count = extrasPhotoAdapter.images.size
        extrasPhotoAdapter.images.clear()
        // Refreshes the old range after clearing, before the new list is handed to the adapter.
        extrasPhotoAdapter.notifyItemRangeChanged(0, count)
        extrasPhotoSelected = 0
        val photos = images?.filter {
            it.attachType == "16" && (!it.isDel.isNullOrEmpty() && it.isDel == "N")
        }?.filter {
            !(it.attachFilePath?.endsWith("mp3", ignoreCase = true) ?: false)
        }?.map {
            Image("https://service.example/${it.attachFilePath}", id = it.id)
        }?.toMutableList() ?: mutableListOf()
        photos.add(Image(add = R.drawable.ic_add_circle_outline_24))
        extrasPhotoAdapter.notifyImages(photos)
        extrasPhotoSelected = photos.size - 1
    }

    private fun createImages(images: List<AttachEntityList>?): MutableList<ChooseImages> {
        // Filters one attachment type that is not marked deleted and appends the add tile. A null
        // input gives a list holding only the tile.
        fun findImages(images: List<AttachEntityList>?, type: String): MutableList<Image> {
            return (images?.filter {
                it.attachType == type && (!it.isDel.isNullOrEmpty() && it.isDel == "N")
            }?.map {
                Image("https://service.example/${it.attachFilePath}", id = it.id)
            }?.toMutableList() ?: mutableListOf()).apply {
                this.add(Image(add = R.drawable.ic_add_circle_outline_24))
            }
        }

        val feeImages = findImages(images, "12")
        val beforePostImages = findImages(images, "13")
        val afterPostImages = findImages(images, "14")
        val poweredImages = findImages(images, "15")
        // hasChoose counts the picked images, leaving out the add button
        return mutableListOf(
            ChooseImages("收费凭证", "12", images = feeImages, hasChoose = feeImages.count { it.add == -1 }),
            ChooseImages("邮寄前照片", "13", images = beforePostImages, hasChoose = beforePostImages.count { it.add == -1 }),
            ChooseImages("邮寄后照片", "14", images = afterPostImages, hasChoose = afterPostImages.count { it.add == -1 }),
            ChooseImages("充电桩通电照片", "15", images = poweredImages, hasChoose = poweredImages.count { it.add == -1 })
        )
    }

    /**
     * Toggles the required star on the fee voucher group by replacing it with a copy and
     * refreshing only that row. If no group has that name, nothing happens.
     */
    private fun isNeedVoucher(isNeed: Boolean) {
        val voucher = images.firstOrNull {
            it.typeName == "收费凭证"
        }
        if (voucher != null) {
            val feeVoucher = if (isNeed) {
                voucher.copy(showStar = true)
            } else {
                voucher.copy(showStar = false)
            }
            Collections.replaceAll(images, voucher, feeVoucher)
            // indexOf uses equality on the new copy, which the line above has just put in place.
            imagesAdapter.notifyItemChanged(images.indexOf(feeVoucher))
        }
    }

    /**
     * Each check shows a toast and returns on the first failure, so nothing is sent until every
     * required field passes.
     */
    internal fun process() {
        if (orderVerify.isNeedFee.isNullOrEmpty()) {
            ToastUtils.showShort("请选择是否收费")
            return
        } else if (orderVerify.isNeedFee == "Y") {
            if (orderVerify.notDoorFee.isNullOrEmpty()) {
                ToastUtils.showShort("请输入收费金额")
                return
            }
            val voucher = images.firstOrNull { it.typeName == "收费凭证" }
            // The group includes the add tile, so a size of 1 or less means no voucher photo has
            // been uploaded.
            if (voucher != null && voucher.images.size <= 1) {
                ToastUtils.showShort("请选择收费凭证")
                return
            }
        }
        if (orderVerify.isNeedReply.isNullOrEmpty()) {
            ToastUtils.showShort("请选择是否需要回访")
            return
        }
        // These checks apply only to orderType "06". The attachment check passes when either the
        // photo count or the audio count is above zero.
        if (orderDetail?.orderType == "06") {
            if (orderVerify.installSupplierNo.isNullOrEmpty()) {
                ToastUtils.showShort("请选择安装服务商")
                return
            } else if (orderVerify.complainObject.isNullOrEmpty()) {
                ToastUtils.showShort("请选投诉对象")
                return
            } else if (orderVerify.complainType.isNullOrEmpty()) {
                ToastUtils.showShort("请选投诉类型")
                return
            } else if (orderVerify.complainGroup.isNullOrEmpty()) {
                ToastUtils.showShort("请选投诉等级")
                return
            } else if (orderVerify.complainDecision.isNullOrEmpty()) {
                ToastUtils.showShort("请选投诉判定")
                return
            } else if (extrasPhotoSelected == 0 && extrasAudioSelected == 0) {
                ToastUtils.showShort("请选择附件")
                return
            } else if (orderVerify.faultRepairType.isNullOrEmpty()) {
                ToastUtils.showShort("请选择故障修复方式")
                return
            }
        }
        // The fault selection and order number are copied only after validation passes, just
        // before the request is built.
        orderVerify.pileFaultItem = faultCode
        orderVerify.pileFaultItemName = faultName
        orderVerify.workOrderNo = orderNo

        // If the view model holds no issue, the three new fault fields keep whatever values
        // orderVerify already had.
        issueViewModel.issue.value?.also {
            // Joins ids and names with "/". For example, firstId "A" and secondId "B" give "A/B".
            orderVerify.newPileFaultItem = "${it.firstId}/${it.secondId}"
            orderVerify.newPileFaultItemName = "${it.firstName}/${it.secondName}"
            orderVerify.newPileFaultItemRemark = it.desc
        }

        showLoadingDialog()
        val observable =
            MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
                .notdoorverifyfirst(orderVerify)

        NetRequest.request(observable, object : CallBackListener<Any> {
            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                // The screen closes only on success. On error a toast shows and the entered values
                // stay, so the user can submit again.
                finish()
            }
        })
    }

    /**
     * Supplies the layout whose synthetic view ids are used throughout this class.
     */
    override fun findView() = R.layout.activity_contact_service_customer

}

/*
 * Drives the editing screen for an after-sale work order that is being processed, on top of the
 * shared form machinery of PendingActivity. initView builds the image-group adapter and the action
 * buttons, and then success(detail) fills every form row from the loaded OrderDetail. It hands
 * each row a callback object that writes the user's edits straight back into that detail, so the
 * detail is the single state the form mutates. The photo groups in repairImages are built from the
 * order's attachments and kept in step with the server through pick, delete and preview handlers.
 * A button press runs validation that stops at the first failure, then submit() copies the derived
 * fault and supplier fields into orderDetail and posts it in one request.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.math.BigDecimal
import java.util.Collections

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ChooseImagesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.global.photo.TakePhoto
import wxzd.com.maincostume.model.AttachEntityList
import wxzd.com.maincostume.model.ChooseImages
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.model.PileInfo
import wxzd.com.maincostume.model.ServiceItemEntityList
import wxzd.com.maincostume.model.SpareEntityList
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.widget.PhotoDialog

/**
 * Open so that subclasses can swap the button layout through setButton while reusing the whole
 * form and submit flow.
 */
open class ProcessingActivityNew : PendingActivity() {

    private var hasSecondFault = false
    /**
     * Lazy because TakePhoto needs the activity as its argument; it is built on the first photo
     * pick, when the activity already exists.
     */
    private val takePhoto: TakePhoto by lazy { TakePhoto(this) }

    /**
     * Picks button labels by userAuthority: "02" sets slots 0 and 2, "01" sets slots 0, 1 and 2,
     * and any other value leaves the buttons as the base class set them. The click handler only
     * reacts to btn_1 (save, code "01") and btn_2 (advance, code "02").
     */
    protected open fun setButton() {
        when (userAuthority) {
            "02" -> {
                setButtonVisibility(mapOf(0 to "更多", 2 to "提交审核"))
            }
            "01" -> {
                setButtonVisibility(mapOf(
                    0 to getString(R.string.more), 1 to "保存", 2 to "保存下一步"
                ))
            }
        }
        // The lambda gets the clicked view's id, and each branch compares it with the id of the
        // button looked up at click time.
        setClickListener { it: Int ->
            when (it) {
                findViewById<Button>(R.id.btn_1).id -> {
                    // Even a plain save is blocked for isOld orders until the fault selection
                    // passes isFaultValid.
                    if (isOld && !isFaultValid()) return@setClickListener
                    submit("01")
                }
                findViewById<Button>(R.id.btn_2).id -> {
                    // The order matters: checkConditions runs first and shows its own toast. The
                    // fault and fault-remark checks only apply to isOld orders, and the issue
                    // check runs last. The first failing check ends the click without submitting.
                    if (!checkConditions()) return@setClickListener
                    if (isOld && (!isFaultValid() || !isFaultRemarkValid())) return@setClickListener
                    if (!isIssuesValid()) return@setClickListener
                    submit("02")
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setButton()
        // The adapter's second callback opens the picker for one group. It stores the group index
        // in imagesPosition so that later photo handling knows its target, and it caps the pick at
        // 10 minus hasChoose, so a group that already holds 3 photos allows 7 more.
        imagesAdapter = ChooseImagesAdapter(orderStatus, { }, { position ->
            imagesPosition = position
            takePhoto.pickPhoto(
                takePhotoCallback,
                ArrayList(),
                10 - repairImages[imagesPosition].hasChoose
            )
        }, { chooseImagePosition, imagePosition ->
            showLoadingDialog()
            // Deleting calls the server first, using the Image id. The local list and counter
            // change only in onSuccess, so a failed request leaves the group untouched and only
            // shows the error text.
            NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java).deleteImage((repairImages[chooseImagePosition].images[imagePosition] as Image).id), object : CallBackListener<Any> {
                override fun onSuccess(data: Response<Any>) {
                    dismissLoadingDialog()
                    repairImages[chooseImagePosition].images.removeAt(imagePosition)
                    // The group is swapped for a copy whose hasChoose is one lower. replaceAll
                    // finds the old element by equality, and the copy shares the already-shortened
                    // images list.
                    Collections.replaceAll(repairImages, repairImages[chooseImagePosition], repairImages[chooseImagePosition].run { copy(hasChoose = hasChoose - 1) })
                    imagesAdapter.notifyDataSetChanged()
                }

                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showShort(errorMsg)
                }
            })
        }, { position, imagePosition ->
            PhotoDialog.Builder(this).run {
                // The preview loads the tapped image's imgUrl into the dialog's image view before
                // showing it.
                GlideUtils.loadLocalImage(
                    this@ProcessingActivityNew,
                    (repairImages[position].images[imagePosition] as Image).imgUrl,
                    imageView
                )
                show()
            }
        })
        findViewById<RecyclerView>(R.id.rv_repair_images).adapter = imagesAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun success(detail: OrderDetail) {
        // Guarantees one PileInfo, so every later pileEntityList get(0) finds an element, and pile
        // edits have an object to land in.
        if (detail.pileEntityList.isNullOrEmpty()) {
            detail.pileEntityList = mutableListOf(PileInfo())
        }

        // Needs imagesAdapter, which initView creates; success therefore has to run after
        // initView.
        repairImages = repairImages(detail.attachEntityList)
        imagesAdapter.setNewData(repairImages)

        // The casts require the service-item and spare lists to be ArrayList instances. Keeping
        // references to them lets later edits from the launched screens reach these same lists.
        checkedServiceItems = detail.serviceItemEntityList as ArrayList<ServiceItemEntityList>

        spares = (detail.spareEntityList as ArrayList<SpareEntityList>)
        // Runs before the 预计超出总额 row is filled at the setNormal call, so that row shows the total
        // computed from these spares.
        calculateBeyond()

        // Both pile-type selectors are built inside the findPiles callback from the returned map's
        // values. getPileType may also write the detail's pileErp into the first PileInfo.
        Config.findPiles("01") {

            setOptions(findViewById<View>(R.id.beforePileType),
                "维修前桩码类别",
                getPileType(detail.pileErp, it.values.toMutableList(), detail.pileEntityList),
                configCode = "request.piles",
                assign = beforePileOption(detail)
            )

            setOptions(findViewById<View>(R.id.afterPileType),
                "维修后桩码类别",
                getPileType1(it.values.toMutableList(), detail.pileEntityList),
                configCode = "request.piles",
                assign = afterPileOption(detail)
            )
        }
        // Each assign object receives the detail, and through it the edited value is stored back
        // into pileEntityList[0] or the practice entity.
        setTextInput(findViewById<View>(R.id.repairBefore),
            "维修前桩码",
            detail.pileEntityList?.get(0)?.pileNo,
            false,
            assign = beforePileNoInput(detail)
        )
        // The after-repair pile number is chosen on another screen, keyed "pile.code", not typed
        // here.
        actionStartWithResult(findViewById<View>(R.id.repairAfter),
            "维修后桩码",
            mutableListOf(*arrayOf<String?>(detail.pileEntityList?.get(0)?.newPileNo)),
            "pile.code",
            false
        )
        setTextInput(findViewById<View>(R.id.beforeIme),
            "维修前IMEI",
            detail.pileEntityList?.get(0)?.pileImei,
            false,
            assign = beforeImeiInput(detail)
        )
        setTextInput(findViewById<View>(R.id.afterIme),
            "维修后IMEI",
            detail.pileEntityList?.get(0)?.newPileImei,
            false,
            assign = afterImeiInput(detail)
        )
        setTextInput(findViewById<View>(R.id.beforeCard),
            "维修前物联网卡",
            detail.pileEntityList?.get(0)?.iotCard,
            false,
            assign = beforeCardInput(detail)
        )
        setTextInput(findViewById<View>(R.id.afterCard),
            "维修后物联网卡",
            detail.pileEntityList?.get(0)?.newIotCard,
            false,
            assign = afterCardInput(detail)
        )
        actionStartWithResult(findViewById<View>(R.id.serviceItem),
            "服务项目",
            detail.serviceItemEntityList,
            "service.launcher",
            false
        )
        actionStartWithResult(findViewById<View>(R.id.selectSpares),
            "备件",
            spares,
            "processing.spares",
            false
        )
        // stripTrailingZeros with toPlainString turns 12.50 into "12.5" and 100 into "100" rather
        // than "1E+2".
        setNormal(findViewById<View>(R.id.beyond_total), "预计超出总额", totalBeyond.stripTrailingZeros().toPlainString())
        // Choosing a level-1 fault clears the level-2 and level-3 codes and names and resets the
        // level-3 label, so stale lower levels cannot outlive a new parent. faultCode and
        // faultName then hold the level-1 pick until a deeper level replaces them.
        setFaultOptions(findViewById<View>(R.id.fault_type),
            "故障分类",
            f1Name,
            null,
            isOld
        ) {
            it?.let {
                f1 = it.value
                f1Name = it.label
                f2 = ""
                f2Name = ""
                f3 = ""
                f3Name = ""
                findViewById<View>(R.id.fault_desc_3).findViewById<TextView>(R.id.tvOptions).text = "请选择"
                faultCode = f1
                faultName = f1Name
                // The remark star shows only for isOld orders whose fault code, split on "/",
                // satisfies hasFaultRemark.
                showFaultRemarkStar(
                    isOld && faultCode?.split("/")?.hasFaultRemark() == true
                )
                val newList = it.children
                // A parent with no children hides levels 2 and 3 and clears hasF2 and hasF3.
                // Otherwise level 2 is rebuilt from the picked node's children.
                if (newList.isNullOrEmpty()) {
                    hasF2 = false
                    hasF3 = false
                    findViewById<View>(R.id.fault_desc_2).visibility = View.GONE
                    findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                } else {
                    hasF2 = true
                    setFaultOptions(findViewById<View>(R.id.fault_desc_2),
                        "",
                        "请选择",
                        newList,
                        isOld
                    ) { picked -> faultSecondPicked()(picked) }
                    findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE
                }
            }
        }
        // Restores a saved level-2 fault. It fetches the level-2 config, finds the entry whose
        // children belong under the saved level-1 name, and shows its children with the saved name
        // preselected.
        if (f2Name != null) {
            findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE
            Config.fetchFaultConfig(Config.FaultKey.FAULT_2) {
                it?.let { faults ->
                    // Only restore the second level when its parent is still in the config
                    faults.find { fault -> fault.secondExists(f1Name!!) }?.let { fault ->
                        findViewById<View>(R.id.fault_desc_2).run {
                            setFaultOptions(
                                this,
                                "",
                                f2Name,
                                fault.children!!,
                                isOld
                            ) { picked -> faultSecondRestored()(picked) }
                        }
                    }
                }
            }
        }
        // Restores level 3 the same way, matching the saved level-2 name against the FAULT_2
        // config with thirdExists.
        if (f3Name != null) {
            findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
            Config.fetchFaultConfig(Config.FaultKey.FAULT_2) {
                it?.let { faults ->
                    faults.find { fault -> fault.thirdExists(f2Name!!) }?.let { fault ->
                        findViewById<View>(R.id.fault_desc_3).run {
                            setFaultOptions(
                                this,
                                "",
                                f3Name,
                                fault.children!!,
                                isOld
                            ) { picked -> faultThirdRestored()(picked) }
                        }
                    }
                }
            }
        }
        // The remark is editable under the same isOld flag that governs the fault selectors.
        setTextInput(findViewById<View>(R.id.fault_remark),
            "故障备注",
            detail.pileFaultItemRemark,
            isOld,
            assign = faultRemarkChanged(detail)
        )
        optionsIssue(mapOf<PendingActivity.IssueType, View>(
            PendingActivity.IssueType.FIRST to findViewById(R.id.gu_zhang_1),
            PendingActivity.IssueType.SECOND to findViewById(R.id.gu_zhang_2),
            PendingActivity.IssueType.DESC to findViewById(R.id.gu_zhang_miao_shu)
        ))
        // The practice entity's handling type wins, and the contact entity's value is the fallback
        // when it is null or empty.
        val faultHandleTypes: String? = if (detail.workOrderPracticeEntity.faultHandleTypeName.isNullOrEmpty())
            detail.workOrderContactEntity.faultHandleTypeName
        else detail.workOrderPracticeEntity.faultHandleTypeName
        setOptions(findViewById<View>(R.id.fault_handle_type),
            "故障处理方式",
            faultHandleTypes,
            "021",
            assign = faultHandleTypeChanged(detail)
        )
        setOptions(findViewById<View>(R.id.service_provider),
            "产品服务提供方",
            detail.orderServiceProviderName,
            "015",
            assign = serviceProviderChanged(detail)
        )
        // The stored production time is reformatted from date-time to date only. A missing value
        // shows as an empty string, so DateUtils is never called with null.
        setOptions(findViewById<View>(R.id.pile_create_date),
            "故障桩标签生产日期",
            if (detail.workOrderPracticeEntity.pileProduceTime.isNullOrEmpty()) "" else DateUtils.string2string(
                detail.workOrderPracticeEntity.pileProduceTime!!,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
            ),
            "100999",
            assign = pileProduceDateChanged(detail)
        )
        setOptions(findViewById<View>(R.id.handle_conclusion),
            "售后结论",
            detail.workOrderPracticeEntity.practiceResultName,
            "024",
            assign = conclusionChanged(detail)
        )
        setOptions(findViewById<View>(R.id.light_count),
            "故障灯闪烁次数",
            detail.workOrderPracticeEntity.faultFlashingTime,
            "flash.times",
            assign = flashTimesChanged(detail)
        )
        setOptions(findViewById<View>(R.id.payment),
            "收款方式",
            detail.workOrderPracticeEntity.paymentMethodName,
            "022",
            assign = paymentMethodChanged(detail)
        )
        // Sets the amount and serial-number rows to match the stored payment method before those
        // inputs are created.
        setPayField(detail.workOrderPracticeEntity.paymentMethod)
        setNumberInput(findViewById<View>(R.id.payment_amount),
            "收款金额",
            detail.workOrderPracticeEntity.actualPaid,
            assign = paymentAmountChanged(detail)
        )
        // The serial-number input is limited to 8 characters.
        setNumberInput(findViewById<View>(R.id.payment_number),
            "支付流水号",
            detail.workOrderPracticeEntity.serialNum,
            InputFilter.LengthFilter(8),
            assign = serialNumChanged(detail)
        )
        setOptions(findViewById<View>(R.id.fault_repair_type),
            "故障修复方式",
            detail.workOrderPracticeEntity.faultRepairTypeName,
            "023",
            assign = repairTypeChanged(detail)
        )
        setTextInput(findViewById<View>(R.id.fault_desc),
            "故障描述",
            detail.workOrderPracticeEntity.faultDescription,
            assign = faultDescChanged(detail)
        )
        // Opens the order-remark list screen with an empty list. The row's label is then looked up
        // in actionStartMap by its title and replaced with "查看详情".
        actionStartWithResult(findViewById<View>(R.id.order_remark),
            "订单备注",
            arrayListOf<Any>(),
            "order_remark_list",
            false
        )
        (actionStartMap["订单备注"] as? TextView)?.text = "查看详情"
    }

    /**
     * Index into repairImages of the group a photo pick is running for; it is set just before
     * pickPhoto.
     */
    var imagesPosition = 0
    /**
     * Created in initView. The success and isNeedVoucher paths call it, so they depend on initView
     * having run.
     */
    internal lateinit var imagesAdapter: ChooseImagesAdapter

    /**
     * Assigned in success. The adapter callbacks and the checks all index into it, and
     * Collections.replaceAll relies on the runtime object being the mutable list built by
     * repairImages.
     */
    internal lateinit var repairImages: List<ChooseImages>

    /**
     * Marks the 收费凭证 group as required only when the amount parses to more than zero. "5" turns
     * the star on, while "0.00", null or empty turn it off. The changed group is swapped in and
     * only its row is redrawn.
     */
    fun isNeedVoucher(amount: String?) {

        repairImages.find { it.typeName == "收费凭证" }?.let {

            val newImages = if (amount.isNullOrEmpty().not()
                && BigDecimal(amount)>BigDecimal.ZERO) {
                it.copy(showStar = true)
            } else {
                it.copy(showStar = false)
            }
            Collections.replaceAll(repairImages, it, newImages)
            imagesAdapter.notifyItemChanged(repairImages.indexOf(newImages))
        }
    }

    /**
     * Labels the before-repair pile type as "pileName-erpCode". When the first pile has no
     * pileErp, it first copies in the detail-level erp, so the match and the later checks see it.
     * It returns null when there are no piles or no type matches.
     */
    protected fun getPileType(erp: String?, total: List<PileCustomType>, piles: List<PileInfo>?) = if (piles.isNullOrEmpty()) null else {
        val type = total.find {
            it.erpCode == if (piles[0].pileErp.isNullOrEmpty()) {
                piles[0].pileErp = erp
                erp
            } else piles[0].pileErp
        }
        if (type == null) null else "${type.pileName}-${type.erpCode}"
    }

    /**
     * The same label for the after-repair type, matched on newPileErp with no fallback.
     */
    protected fun getPileType1(total: List<PileCustomType>, piles: List<PileInfo>?) = if (piles.isNullOrEmpty()) null else {
        val type = total.find { it.erpCode == piles[0].newPileErp }
        if (type == null) null else "${type.pileName}-${type.erpCode}"
    }

    /**
     * Builds the eight photo groups in fixed display order, one per attachment type code.
     * hasChoose counts entries whose add is -1; the placeholder from findImages carries a drawable
     * id in add instead. 收费凭证 and 其他 leave the third flag at its default, and checkConditions also
     * exempts these two from the photo requirement.
     */
    protected fun repairImages(images: List<AttachEntityList>?): MutableList<ChooseImages> {
        val image1 = findImages(images, "02")
        val image2 = findImages(images, "03")
        val image3 = findImages(images, "05"/*纸质售后单*/)
        val image4 = findImages(images, "06"/*维修前桩码*/)
        val image5 = findImages(images, "07"/*维修后桩码*/)
        val image6 = findImages(images, "08"/*收费凭证*/)
        val image7 = findImages(images, "09"/*充电桩通电照片*/)
        val image8 = findImages(images, "10")
        return mutableListOf<ChooseImages>(
            ChooseImages("维修前照片", "02", true, image1,
                image1.filter { it.add == -1 }.size
            ),
            ChooseImages("维修后照片", "03", true, image2,
                image2.filter { it.add == -1 }.size
            ),
            ChooseImages("纸质售后单", "05", true, image3,
                image3.filter { it.add == -1 }.size
            ),
            ChooseImages("维修前桩码", "06", true, image4,
                image4.filter { it.add == -1 }.size
            ),
            ChooseImages("维修后桩码", "07", true, image5,
                image5.filter { it.add == -1 }.size
            ),
            ChooseImages("收费凭证", "08", images = image6,
                hasChoose = image6.filter { it.add == -1 }.size
            ),
            ChooseImages("充电桩通电照片", "09", true, image7,
                image7.filter { it.add == -1 }.size
            ),
            ChooseImages("其他", "10", images = image8,
                hasChoose = image8.filter { it.add == -1 }.size
            )
        )
    }

    /**
     * Keeps only attachments of the requested type whose isDel is exactly "N", and maps each to an
     * Image with a full URL and its server id. A null list yields an empty list.
     */
    private fun findImages(list: List<AttachEntityList>?, s: String) =
        (list?.filter { it.attachType == s && it.isDel.isNullOrEmpty().not() && it.isDel == "N" }?.map {
            Image(
                "https://service.example/${it.attachFilePath}",
                id = it.id
            )
        }?.toMutableList() ?: mutableListOf()).apply {
            // Editable orders get a trailing "add" placeholder
            if (orderStatus == 9)
                // The placeholder is appended last, so with orderStatus 9 a group holding only it
                // has size 1.
                add(Image(add = R.drawable.ic_add_circle_outline_24))
        }

    /**
     * Validates in a fixed order and returns false at the first failure, after a toast naming the
     * missing item.
     */
    private fun checkConditions(): Boolean {
        // A required group with at most one entry fails. Example: 维修前照片 holding only the add
        // placeholder (size 1) shows "请选择维修前照片".
        repairImages.find {
            it.typeName != "收费凭证"
                    && it.typeName != "其他"
                    && it.images.size <= 1
        }?.let {
            ToastUtils.showShort("请选择${it.typeName}")
            return false
        }
        // With a null orderDetail, only the photo check applies and the method returns true.
        orderDetail?.let { detail ->
            detail.workOrderPracticeEntity.run {
                // Repair type "02" additionally needs the before and after pile types and numbers
                // on the first PileInfo.
                if (faultRepairType.isNullOrEmpty().not()
                    && faultRepairType == "02"
                ) {
                    if (detail.pileEntityList?.get(0)?.pileErp.isNullOrEmpty()) {
                        ToastUtils.showShort("请选择维修前桩码类别")
                        return false
                    }
                    if (detail.pileEntityList?.get(0)?.newPileErp.isNullOrEmpty()) {
                        ToastUtils.showShort("请选择维修后桩码类别")
                        return false
                    }
                    if (detail.pileEntityList?.get(0)?.pileNo.isNullOrEmpty()) {
                        ToastUtils.showShort("请选择维修前桩码")
                        return false
                    }
                    if (detail.pileEntityList?.get(0)?.newPileNo.isNullOrEmpty()) {
                        ToastUtils.showShort("请选择维修后桩码")
                        return false
                    }
                }
                // A positive collected amount requires the 收费凭证 group to hold more than one entry,
                // meaning at least one photo besides the placeholder.
                if (actualPaid.isNullOrEmpty().not()
                    && BigDecimal(actualPaid)>BigDecimal.ZERO
                ) {
                    if (repairImages.find {
                            it.typeName == "收费凭证" && it.images.size > 1
                        } == null) {
                        ToastUtils.showShort("请选择收费凭证")
                        return false
                    }
                }
                // Writes the contact entity's handling type into the practice entity when it is
                // missing, so this default also goes into the submission.
                if (faultHandleType.isNullOrEmpty()) faultHandleType =
                    detail.workOrderContactEntity.faultHandleType
                if (faultHandleType.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择故障处理方式")
                    return false
                }
                if (detail.orderServiceProvider.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择产品服务提供方")
                    return false
                }
                if (pileProduceTime.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择充电桩生产日期")
                    return false
                }
                if (practiceResult.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择售后结论")
                    return false
                }
                if (faultFlashingTime.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择故障灯闪烁次数")
                    return false
                }
                if (paymentMethod.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择收款方式")
                    return false
                }
                // Payment "01" needs an amount above zero and a serial number, and "02" needs only
                // the amount. These match the fields setPayField shows for each code.
                when (paymentMethod) {
                    "01" -> {
                        if (actualPaid.isNullOrEmpty() || BigDecimal(actualPaid)<=BigDecimal.ZERO) {
                            ToastUtils.showShort("请输入收款金额")
                            return false
                        }
                        if (serialNum.isNullOrEmpty()) {
                            ToastUtils.showShort("请输入交易流水号")
                            return false
                        }
                    }
                    "02" -> {
                        if (actualPaid.isNullOrEmpty() || BigDecimal(actualPaid)<=BigDecimal.ZERO) {
                            ToastUtils.showShort("请输入收款金额")
                            return false
                        }
                    }
                }
                if (faultRepairType.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择故障修复方式")
                    return false
                }
                if (faultDescription.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入故障描述")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Only onSuccess acts: the chosen paths are compressed and handed, with the activity, to
     * PhotoCompressListener.
     */
    private val takePhotoCallback: IHandlerCallBack = object : IHandlerCallBack {
        override fun onStart() {
        }

        override fun onSuccess(photoList: MutableList<String>) {
            takePhoto.compressPictures(photoList, PhotoCompressListener(this@ProcessingActivityNew, photoList))
        }

        override fun onCancel() {
        }

        override fun onFinish() {
        }

        override fun onError() {
        }

    }

    /**
     * Prepares orderDetail for the server and posts it with afterSale. saveOrNext is "01" for save
     * and "02" for advance, and the response branches on the same value.
     */
    private fun submit(saveOrNext: String) {
        orderDetail?.let {
            // The request id becomes the practice entity's id, and endTime is stamped with the
            // current time as yyyy-MM-dd HH:mm:ss.
            it.id = it.workOrderPracticeEntity.id
            it.saveOrSubmit = saveOrNext
            it.workOrderPracticeEntity.endTime =
                DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            // The supplier appointment part and its name are copied from the contact entity into
            // both the top-level detail and the practice entity.
            it.supplierAppointVisitPart = it.workOrderContactEntity.supplierAppointVisitPart
            it.supplierAppointVisitPartName =
                it.workOrderContactEntity.supplierAppointVisitPartName
            it.workOrderPracticeEntity.supplierAppointVisitPart =
                it.workOrderContactEntity.supplierAppointVisitPart
            it.workOrderPracticeEntity.supplierAppointVisitPartName =
                it.workOrderContactEntity.supplierAppointVisitPartName
            // The fault fields come from activity state: the level selection (faultCode and
            // faultName) and the issue view model's ids, names and description.
            it.pileFaultItem = faultCode
            it.pileFaultItemName = faultName
            it.newPileFaultItem = issueViewModel.ids()
            it.newPileFaultItemName = issueViewModel.names()
            it.newPileFaultItemRemark = issueViewModel.desc()
        }
        showLoadingDialog()
        NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java).afterSale(
            orderDetail
        ), object : CallBackListener<Any> {
            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                // "01" toasts and closes. "02" with userAuthority "01" only closes when the stored
                // USER_NO equals the practice leaderUserNo. Every other "02" case opens
                // PendingSubmitActivity with the order id, number and status 10, then closes this
                // screen.
                when (saveOrNext) {
                    "01" -> {
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                    "02" -> {
                        if (userAuthority == "01") {
                            if (SPUtils.getInstance().getString("USER_NO") == orderDetail?.workOrderPracticeEntity?.leaderUserNo) finish() else startActivity(PendingSubmitActivity::class.java, Bundle().also {
                                it.putString("after.sale.order.id", orderId)
                                it.putString("after.sale.order.no", orderNo)
                                it.putInt("after.sale.order.status", 10)
                            }).apply { finish() }
                        } else
                            startActivity(PendingSubmitActivity::class.java, Bundle().also {
                                it.putString("after.sale.order.id", orderId)
                                it.putString("after.sale.order.no", orderNo)
                                it.putInt("after.sale.order.status", 10)
                            }).apply { finish() }
                    }
                    else -> {
                    }
                }
            }

            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

        })
    }

    /**
     * A null or empty code changes nothing. "02" clears the serial number and hides its row, "03"
     * and "04" clear the amount and serial number and hide both rows, and any other code keeps the
     * current visibility.
     */
    internal fun setPayField(code: String?) {
        if (code.isNullOrEmpty()) return
        when (code) {
            "01" -> {
                findViewById<View>(R.id.payment_amount).visibility = View.VISIBLE
                findViewById<View>(R.id.payment_number).visibility = View.VISIBLE
            }
            "02" -> {
                // The value is cleared in the detail as well as hidden, so a hidden field is not
                // submitted or checked.
                orderDetail?.workOrderPracticeEntity?.serialNum = null
                findViewById<View>(R.id.payment_amount).visibility = View.VISIBLE
                findViewById<View>(R.id.payment_number).visibility = View.GONE
            }
            "03", "04" -> {
                orderDetail?.workOrderPracticeEntity?.actualPaid = null
                orderDetail?.workOrderPracticeEntity?.serialNum = null
                findViewById<View>(R.id.payment_amount).visibility = View.GONE
                findViewById<View>(R.id.payment_number).visibility = View.GONE
            }
        }
    }

    /**
     * Factory methods for the per-row callback objects. Each receives the detail it writes into,
     * and some also receive the activity so they can update other rows.
     */
    private fun beforePileOption(detail: OrderDetail) = SuccessErpCodeAction(detail)
    private fun afterPileOption(detail: OrderDetail) = SuccessNewErpCodeAction(detail)
    private fun beforePileNoInput(detail: OrderDetail) = SuccessPileNoAction(detail)
    private fun beforeImeiInput(detail: OrderDetail) = SuccessPileImeiAction(detail)
    private fun afterImeiInput(detail: OrderDetail) = SuccessNewPileImeiAction(detail)
    private fun beforeCardInput(detail: OrderDetail) = SuccessIotCardAction(detail)
    private fun afterCardInput(detail: OrderDetail) = SuccessNewIotCardAction(detail)
    private fun faultSecondPicked() = SecondLevelFaultSelectedA(this)
    private fun faultSecondRestored() = SecondLevelFaultSelectedB(this)
    private fun faultThirdRestored() = ThirdLevelFaultSelected(this)
    private fun faultRemarkChanged(detail: OrderDetail) = SuccessFaultRemarkAction(detail, this)
    private fun faultHandleTypeChanged(detail: OrderDetail) = SuccessFaultHandleTypeAction(detail)
    private fun serviceProviderChanged(detail: OrderDetail) = SuccessServiceProviderAction(detail)
    private fun pileProduceDateChanged(detail: OrderDetail) = SuccessProduceTimeAction(detail)
    private fun conclusionChanged(detail: OrderDetail) = SuccessPracticeResultAction(detail)
    private fun flashTimesChanged(detail: OrderDetail) = SuccessFaultFlashingTimeAction(detail)
    private fun paymentMethodChanged(detail: OrderDetail) = SuccessPaymentMethodAction(detail, this)
    private fun paymentAmountChanged(detail: OrderDetail) = SuccessActualPaidAction(detail, this)
    private fun serialNumChanged(detail: OrderDetail) = SuccessSerialNumAction(detail)
    private fun repairTypeChanged(detail: OrderDetail) = SuccessFaultRepairTypeAction(detail, this)
    private fun faultDescChanged(detail: OrderDetail) = SuccessFaultDescriptionAction(detail)

    override fun bindLayout() = R.layout.activity_processing_

    override fun findView() = -1

    override fun setListener() {
    }
}

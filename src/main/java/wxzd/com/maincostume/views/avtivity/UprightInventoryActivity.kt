/*
 * Records pillar stock counts for a single stock location: the user picks a pillar type, enters a
 * quantity and submits both through the injected presenter. The type list is fetched the first
 * time the type field is tapped, arrives through getTypeList, is cached and opens the picker;
 * later taps reuse the cache. Picking a type fills the code, name and model fields and builds an
 * image URL from its file path. A successful save clears the form for the next entry and marks the
 * screen as saved, which onBackPressed reports to the caller.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.SPUtils
import java.lang.ref.SoftReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_upright_inventory.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.dagger.component.DaggerInventoryComponent
import wxzd.com.maincostume.dagger.module.InventoryModule
import wxzd.com.maincostume.dagger.present.InventoryPresent
import wxzd.com.maincostume.dagger.view.InventoryUprightView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.PillarType
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.PhotoDialog

class UprightInventoryActivity : BaseActivity<InventoryPresent>(), InventoryUprightView {

    /**
     * Set by Dagger in injectComponent or through setPresenter; every call uses a safe call, so a
     * null presenter skips the request without any message.
     */
    @JvmField
    @Inject
    var mInventoryPresent: InventoryPresent? = null

    /**
     * Once any save has succeeded this stays true, even after the form is reset, and is passed
     * back to the caller.
     */
    private var mSaved = false
    var mSelectedType: PillarType? = null
    private var typePickerView: OptionsPickerView<PillarType>? = null
    var mStockNo = ""

    /**
     * Cached pillar types for mStockNo; empty means not fetched yet or none returned, and the
     * picker's selected index points into this list.
     */
    val mPillarTypeList = ArrayList<PillarType>()
    /**
     * Full image URL of the selected type; empty means no picture, which makes showPicture return
     * early.
     */
    private var mPath = ""

    private val mSupplierno: String by lazy {
        SPUtils.getInstance().getString("supplierNo")
    }

    private val builder:PhotoDialog.Builder by lazy {
        SoftReference(PhotoDialog.Builder(this)).get()!!
    }

    override fun initView() {
        initAppBar("立柱盘点")
        // A missing extra becomes an empty stock number instead of null.
        mStockNo = intent.getStringExtra("stockNo") ?:""
    }

    override fun initData() {
    }

    override fun injectComponent() {
        DaggerInventoryComponent.builder()
                .appComponent(appComponent)
                .inventoryModule(InventoryModule(this))
                .build()

                .inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_upright_inventory
    }

    override fun setListener() {
        tv_type.setOnNoMultiClick {
            onMultiClick {
                // The first tap only requests the list; the picker opens when getTypeList delivers
                // it.
                if (mPillarTypeList.isEmpty()) {
                    mInventoryPresent?.getTypeList(mStockNo)
                } else {
                    showTypeDialog()
                }
            }
        }
        tv_save.setOnNoMultiClick {
            onMultiClick {
                if (mSelectedType == null) {
                    ToastUtil.showToast("请先选择立柱型号")
                    return@onMultiClick
                }

                // Only emptiness is checked here; the text is passed to toInt as it stands.
                if (et_num.text.toString().isEmpty()) {
                    ToastUtil.showToast("请输入立柱数量")
                    return@onMultiClick
                }
                // The loading dialog is closed again by saveSuccess or error.
                showLoadingDialog()
                mInventoryPresent?.savePile(mSupplierno, mStockNo, mSelectedType, et_num.text.toString().toInt())
            }
        }
        iv_back.setOnNoMultiClick {
            onMultiClick {
                onBackPressed()
            }
        }
        iv_pillar.setOnNoMultiClick {
            onMultiClick {
                showPicture()
            }
        }
    }

    override fun onBackPressed() {
        // Result code 142 tells the caller whether at least one count was saved during this visit.
        setResult(142, Intent().apply {
            putExtra("saved", mSaved)
        })
        super.onBackPressed()
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg?:"请求异常，请重试")
    }

    override fun setPresenter(presenter: InventoryPresent?) {
        this.mInventoryPresent = presenter
    }

    override fun saveSuccess(success: Boolean?) {
        mSaved = true
        dismissLoadingDialog()
        ToastUtil.showToast("盘点成功，可继续盘点")
        tv_erp.text = ""
        tv_name.text = ""
        tv_type.text = "请选择立柱型号"
        mSelectedType = null
        // Loading the empty path clears the picture, and the empty value also disables the
        // preview.
        mPath = ""
        Glide.with(this).load(mPath).into(iv_pillar)
        et_num.setText("")
    }

    override fun getTypeList(typelist: List<PillarType>?) {
        // The list is replaced rather than appended to, so fetching again does not duplicate
        // types.
        mPillarTypeList.clear()
        mPillarTypeList.addAll(typelist!!)
        showTypeDialog()
    }

    private fun showTypeDialog() {
        if (mPillarTypeList.isEmpty()) {
            ToastUtil.showToast("该仓库暂无立柱")
            return
        }
        typePickerView = SoftReference(OptionsPickerView.Builder(this) { options1, option2, options3, v ->
            mSelectedType = mPillarTypeList[options1]
            tv_type.text = mSelectedType?.matModelName
            tv_erp.text = mSelectedType?.erpCode
            tv_name.text = mSelectedType?.matName
            val filePath = mSelectedType?.filePath
            if (!filePath.isNullOrEmpty()) {
                val baseUrl = "https://service.example/"
                // files are served on port 9999 instead of the API port 9000
                val replace = if (baseUrl.contains("9000")) {
                    baseUrl.replace("9000", "9999")
                } else {
                    baseUrl
                }
                // The file path is joined to the base with no separator added between them.
                mPath = "${replace}${mSelectedType?.filePath}"
                Glide.with(this).load(mPath).into(iv_pillar)
            }
        }.build()).get() as OptionsPickerView<PillarType>
        typePickerView!!.setPicker(mPillarTypeList)
        typePickerView?.show()
    }

    private fun showPicture() {
        // There is nothing to preview until a type that has a file path has been chosen.
        if (mPath.isEmpty()) {
            return
        }
        // The lazy builder is created once, so every preview reuses the same dialog and image
        // view.
        GlideUtils.loadImage(this, mPath, builder.imageView)
        builder.show()
    }
}

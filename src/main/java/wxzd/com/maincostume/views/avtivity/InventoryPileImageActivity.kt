/*
 * Lets the user pick a charging-pile type, shows that type's details and example images, and
 * returns the chosen ERP code to the caller. The type list is fetched once through the injected
 * presenter and cached in mPillarTypeList. The presenter answers through getTypeList, which opens
 * the picker. A picker selection sets mErpCode and pathList, which the save button and the image
 * dialog read later.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import java.lang.ref.SoftReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_inventory_pile_image.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SampleAdapterImage
import wxzd.com.maincostume.dagger.component.DaggerInventoryComponent
import wxzd.com.maincostume.dagger.module.InventoryModule
import wxzd.com.maincostume.dagger.present.InventoryPresent
import wxzd.com.maincostume.dagger.view.InventoryPileView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.CheckPileBean
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.CustomDialog

class InventoryPileImageActivity : BaseActivity<InventoryPresent>(), InventoryPileView {

    @JvmField
    @Inject
    var mInventoryPresent: InventoryPresent? = null
    private var typePickerView: OptionsPickerView<PileCustomType>? = null
    /**
     * Cache of pile types; while it is empty, tapping the ERP field triggers a fetch instead of
     * opening the picker.
     */
    val mPillarTypeList: ArrayList<PileCustomType> = arrayListOf()
    /**
     * Stays empty until a type is picked; a picked type whose erpCode is null also stores an empty
     * string.
     */
    var mErpCode: String = ""
    var customDialog: CustomDialog? = null
    override fun injectComponent() {
        val build = DaggerInventoryComponent.builder().appComponent(appComponent)
            .inventoryModule(InventoryModule(this)).build()
        build.inject(this)
    }

    override fun bindLayout(): Int = R.layout.activity_inventory_pile_image

    override fun initView() {
        initAppBar("充电桩盘点")

    }

    override fun setListener() {
        // The first tap only requests the list, and the picker opens from the getTypeList
        // callback; later taps reuse the cache.
        tv_erp.setOnNoMultiClick {
            onMultiClick { if (mPillarTypeList.isEmpty()) mInventoryPresent?.getPileTypeList() else showTypeDialog() }
        }
        tv_save.setOnNoMultiClick {
            onMultiClick {
                val mIntent = Intent()
                mIntent.putExtra("erp", mErpCode)
                // Returns result code 142 with the ERP code under "erp", which is empty if nothing
                // was picked.
                setResult(142, mIntent)
                finish()
            }
        }
        iv_pillar.setOnNoMultiClick {
            onMultiClick {
                showImageDialog()
            }
        }
    }

    /**
     * Example image paths of the last picked type.
     */
    private var pathList: List<String>? = emptyList()
    private fun showImageDialog() {
        // The dialog is created once and reused, while its content is re-inflated on every call.
        if (customDialog == null) customDialog = CustomDialog(this)
        val rootView = layoutInflater.inflate(R.layout.sample_dialog_new, null)
        val rv: RecyclerView = rootView.findViewById(R.id.rv_example)
        // The adapter receives the current pathList, so the dialog always shows the latest
        // selection's images.
        rv.adapter = SampleAdapterImage(this).apply { setNewData(pathList) }
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rv)
        customDialog?.setContentView(rootView)
        customDialog?.show()
    }

    override fun checkPileErp(success: CheckPileBean?) {
    }

    override fun saveSuccess(success: CheckPileBean?) {
    }

    /**
     * Clearing before adding keeps repeated fetches from duplicating entries; an empty result
     * shows a toast and keeps the cache empty, so the next tap fetches again.
     */
    override fun getTypeList(typeList: List<PileCustomType>?) {
        mPillarTypeList.clear()
        mPillarTypeList.addAll(typeList!!)
        if (mPillarTypeList.isNotEmpty()) {
            showTypeDialog()
        } else ToastUtil.showToast("暂无桩型号")
    }

    override fun submitSuccess(success: Any?) {
    }

    override fun error(errorMsg: String?) {
        errorMsg?.let { ToastUtil.showToast(it) }
    }

    /**
     * A new picker is built on every call, and its options1 index maps straight into
     * mPillarTypeList because setPicker is given that same list.
     */
    private fun showTypeDialog() {
        typePickerView = SoftReference(OptionsPickerView.Builder(this) { options1, _, _, _ ->
            mErpCode = mPillarTypeList[options1].erpCode ?: ""
            typePickerView?.dismiss()
            tv_erp.text = mErpCode
            tv_name.text = mPillarTypeList[options1].pileName
            tv_type.text = mPillarTypeList[options1].pileModelName
            pathList = mPillarTypeList[options1].pathList
            // A null or empty list falls to the else branch and clears the image. With three
            // paths, for example, the title shows 3 and only the first path is loaded.
            if (pathList?.isNotEmpty() == true) {
                tv_image_title.text = "图片示例（${pathList?.size}）："
                var url = "https://backend.example/"
                // images are served on port 9999 in place of 9000
                if (url.contains("9000")) url = url.replace("9000", "9999")
                Glide.with(this).load(url + pathList?.first())
                    .into(iv_pillar)
            } else {
                tv_image_title.text = "暂无图片示例"
                Glide.with(this).clear(iv_pillar)
            }


        }.build()).get() as OptionsPickerView<PileCustomType>
        typePickerView!!.setPicker(mPillarTypeList)
        typePickerView?.show()
    }
}

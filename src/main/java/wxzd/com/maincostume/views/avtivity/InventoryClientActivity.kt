/*
 * Records a count of customer-supplied piles against a stock number. The first tap on the type
 * field asks the presenter for the type list, and its getTypeList callback fills a cached list and
 * opens a picker. Later taps reuse that cache. Picking a type sets mSelectedType and fills the
 * name, ERP code and sample preview. Saving sends the supplier number, stock number, ERP code and
 * quantity, and saveSuccess then clears the form for the next count.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide

import java.lang.ref.SoftReference

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_inventory_client.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SampleAdapterImage
import wxzd.com.maincostume.dagger.component.DaggerInventoryComponent
import wxzd.com.maincostume.dagger.module.InventoryModule
import wxzd.com.maincostume.dagger.present.InventoryPresent
import wxzd.com.maincostume.dagger.view.InventoryClientView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.CustomDialog

/**
 * 客供桩盘点
 */
class InventoryClientActivity : BaseActivity<InventoryPresent>(), InventoryClientView {


    /**
     * Set by injectComponent through Dagger or by setPresenter; every call uses safe access, so a
     * null presenter just skips the request.
     */
    @JvmField
    @Inject
    var mInventoryPresent: InventoryPresent? = null

    override fun injectComponent() {
        DaggerInventoryComponent.builder().appComponent(appComponent).inventoryModule(InventoryModule(this)).build().inject(this)
    }

    override fun setPresenter(presenter: InventoryPresent) {
        mInventoryPresent = presenter
    }

    override fun bindLayout(): Int {
        return R.layout.activity_inventory_client
    }


    /**
     * Turns true after the first successful save and stays true after the form resets, so the
     * result returned on back covers the whole visit.
     */
    private var mSaved = false
    override fun initView() {
        initAppBar("客供桩盘点")
        mStockNo = intent.getStringExtra("stockNo") ?: ""
    }


    var customDialog: CustomDialog? = null
    private val mSupplierno by lazy {
        SPUtils.getInstance().getString("supplierNo")
    }

    override fun setListener() {
        tv_type.setOnNoMultiClick {
            onMultiClick {
                // With an empty cache the picker only opens later, from getTypeList, once the list
                // arrives.
                if (mPillarTypeList.isEmpty()) {
                    mInventoryPresent?.getPileCustomTypeList()
                } else {
                    showTypeDialog()
                }
            }
        }
        tv_save.setOnNoMultiClick {
            onMultiClick {
                // Both checks run before the loading dialog appears, because only error or
                // saveSuccess dismiss it.
                if (mSelectedType == null) {
                    ToastUtil.showToast("请先选择立柱型号")
                    return@onMultiClick
                }
                if (et_num.text.toString().isEmpty()) {
                    ToastUtil.showToast("请输入立柱数量")
                    return@onMultiClick
                }
                showLoadingDialog()
                mInventoryPresent?.savePileCustom(mSupplierno, mStockNo, mSelectedType?.erpCode, et_num.text.toString().toInt())
            }
        }

        iv_back.setOnNoMultiClick {
            onMultiClick {
                this@InventoryClientActivity.onBackPressed()
            }
        }

        iv_pillar.setOnNoMultiClick {
            onMultiClick {
                showImageDialog()
            }
        }

    }

    override fun onBackPressed() {

        val intent = Intent()
        intent.putExtra("saved", mSaved)
        // The saved flag is returned under result code 142, set before super so it is delivered
        // when the activity finishes.
        setResult(142, intent)

        super.onBackPressed()

    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }


    override fun saveSuccess(success: Boolean?) {
        mSaved = true
        dismissLoadingDialog()
        ToastUtil.showToast("盘点成功，可继续盘点")
        tv_type.text = "请选择客供桩名称"
        tv_erp.text = ""
        mSelectedType = null
        et_num.setText("")
    }

    override fun getTypeList(typelist: List<PileCustomType>?) {
        mPillarTypeList.clear()
        // Clearing first replaces the cache rather than appending, so a reload never duplicates
        // entries; an empty reply leaves it empty and the next tap fetches again.
        mPillarTypeList.addAll(typelist!!)
        if (mPillarTypeList.isNotEmpty()) {
            showTypeDialog()
        } else {
            ToastUtil.showToast("暂无客供桩")
        }
    }


    internal val mPillarTypeList = arrayListOf<PileCustomType>()
    private var typePickerView: OptionsPickerView<PileCustomType>? = null
    private var mSelectedType: PileCustomType? = null
    private fun showTypeDialog() {
        // A fresh picker is built on each call, and its callback maps the first-column index back
        // into mPillarTypeList, so that list must not change while the picker is open.
        val customTypeDialog = SoftReference(OptionsPickerView.Builder(this) { options1, option2, options3, v ->
            mSelectedType = mPillarTypeList[options1]
            tv_type.text = mSelectedType?.pileName
            tv_erp.text = mSelectedType?.erpCode
            // The full list is kept for the image dialog, while the inline preview loads only the
            // first path joined to the base URL.
            pathList = mSelectedType?.pathList ?: listOf()
            if (!mSelectedType?.pathList.isNullOrEmpty()) {
                tv_image_title.text = "图片示例（${mSelectedType?.pathList?.size}）："
                iv_pillar.visibility = View.VISIBLE
                var url = "https://service.example/"
                if (url.contains("9000")) {
                    url = url.replace("9000", "9999")
                }
                Glide.with(this).load(url + mSelectedType?.pathList?.first())
                        .into(iv_pillar)
            } else {
                tv_image_title.text = "暂无图片示例"
                iv_pillar.visibility = View.GONE
            }
        }
                .build())
        typePickerView = customTypeDialog.get() as OptionsPickerView<PileCustomType>

        typePickerView!!.setPicker(mPillarTypeList)
        typePickerView?.show()
    }

    private var pathList: List<String> = listOf()
    internal var mStockNo = ""
    private fun showImageDialog() {
        // The dialog object is reused, but its content and adapter are rebuilt from the current
        // pathList each time, so it shows the latest choice.
        if (customDialog == null) {
            customDialog = CustomDialog(this)
        }
        val dialogView = layoutInflater.inflate(R.layout.sample_dialog_new, null)
        val rvExample = dialogView.findViewById<RecyclerView>(R.id.rv_example)
        val adapter = SampleAdapterImage(this)
        adapter.setNewData(pathList)
        rvExample.adapter = adapter

        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvExample)
        customDialog?.setContentView(dialogView)
        customDialog?.show()

    }
}

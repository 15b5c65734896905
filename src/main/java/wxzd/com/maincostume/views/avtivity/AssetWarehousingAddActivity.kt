/*
 * Lets the user pick a stock item on a query screen, enter a quantity, and submit both through the
 * injected presenter. Tapping cl_warehousing starts AssetWarehousingQueryActivity for a result
 * with request code 161 and needCode set. The returned pileCode and pileName are kept in fields
 * and shown. Submit checks them and calls postAdd, whose callback opens
 * AssetWarehousingDetailActivity with the returned record and closes this screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_asset_warehousing_add.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.dagger.component.DaggerAssetComponent
import wxzd.com.maincostume.dagger.module.AssetModule
import wxzd.com.maincostume.dagger.present.AssetPresent
import wxzd.com.maincostume.dagger.view.AssetAddView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AssetCommitBean
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class AssetWarehousingAddActivity : BaseActivity<AssetPresent>(), AssetAddView {

    @JvmField
    @Inject
    var assetPresent: AssetPresent? = null

    /**
     * Empty until the query screen returns a code, and the submit check treats blank as nothing
     * selected.
     */
    var pileCode = ""
    var pileName = ""

    override fun bindLayout(): Int = R.layout.activity_asset_warehousing_add

    override fun setPresenter(presenter: AssetPresent) {
        this.assetPresent = presenter
    }

    override fun injectComponent() {
        DaggerAssetComponent.builder().appComponent(getAppComponent()).assetModule(AssetModule(this)).build().inject(this)
    }

    override fun initView() {
        initAppBar(getResString(R.string.asset_tijia))
    }

    override fun initData() {
    }

    override fun setListener() {
        cl_warehousing.setOnNoMultiClick {
            onMultiClick {
                startActivityForResult(
                    Intent(this@AssetWarehousingAddActivity, AssetWarehousingQueryActivity::class.java).putExtra(
                        "needCode",
                        true
                    ), 161
                )
            }
        }

        tv_commit.setOnNoMultiClick {
            onMultiClick {
                if (pileCode.isBlank()) {
                    ToastUtil.showToast("请选择存货编码")
                } else if (tv_warehousing_r3.text.toString().isNullOrBlank() || "0" == tv_warehousing_r3.text.toString()) {
                    ToastUtil.showToast("请输入数量")
                } else {
                    assetPresent?.postAdd(pileCode, tv_warehousing_r3.text.toString())
                }
            }
        }
    }

    /**
     * Reports the failure, with a fallback message when the presenter gives none.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun postAdd(response: Response<AssetCommitBean>?) {
        ToastUtil.showToast("提交成功")
        // Without results the detail screen is skipped, but this screen still closes below.
        if (response != null && response.results != null) {
            var bundle = Bundle()
            bundle.putString("scheduleNo", response.results.scheduleNo)
            bundle.putString("batchNo", response.results.batchNo)
            bundle.putString("createdWhen", response.results.createdWhen)
            bundle.putString("expireWhen", response.results.expireWhen)
            bundle.putString("erpCode", response.results.erpCode)
            bundle.putString("matName", response.results.matName)
            // Every value goes into the bundle as a string, and bindNum always starts at "0" for a
            // new record.
            bundle.putString("scheduleNum", response.results.scheduleNum.toString())
            bundle.putString("bindNum", "0")
            startActivity(AssetWarehousingDetailActivity::class.java, bundle)
        }
        // Closes the add screen, so going back from the detail screen does not return to it.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            161 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    // A missing extra becomes an empty string, which the submit check rejects.
                    pileCode = data.getStringExtra("pileCode") ?: ""
                    pileName = data.getStringExtra("pileName") ?: ""

                    tv_warehousing_r1.setText(pileCode)
                    tv_warehousing_r2.setText(pileName)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

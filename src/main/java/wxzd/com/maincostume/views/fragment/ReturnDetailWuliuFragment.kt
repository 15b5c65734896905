package wxzd.com.maincostume.views.fragment

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_return_detail_wuliu.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnFahuoView
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnFahuoBean
import wxzd.com.maincostume.model.ReturnWuliuBean
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.PhotoDialog

class ReturnDetailWuliuFragment() :
    BaseFragment<ReturnPresent>(), ReturnFahuoView {
    // The return (and the model setSearchMap hands over) live in the arguments, which the
    // framework hands back to the fragment it re-creates through the no-argument constructor
    // (rotation, process death).
    constructor(returnNo: String) : this() {
        arguments = Bundle().apply { putString("returnNo", returnNo) }
    }
    private val returnNo get() = requireArguments().getString("returnNo")

    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null
    private val mBean get() = requireArguments().getParcelable<Content1>("model")
    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
        // Handed to the base too, whose onDestroy cancels the requests still in flight.
        super.setPresenter(presenter)
    }

    /**
     * This can arrive before or after the views exist. setViews runs from here and from initViews,
     * so whichever comes last fills the fields.
     */
    fun setSearchMap(content1: Content1) {
        requireArguments().putParcelable("model", content1)
        setViews()
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this))
            .build()
            .inject(this)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_return_detail_wuliu


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setViews()
    }

    private fun setViews() {
        // The synthetic views need the fragment's view; before it exists, initViews fills them.
        if(mBean!=null&&getView()!=null){
            tv_yuanyin.text=mBean?.inStockName
            tv_dizhi.text=mBean?.inAddress
            tv_ren.text=mBean?.inContactPerson
            tv_fangshi.text=mBean?.inContactMobile
        }
    }

    override fun iniData() {
        showLoadingDialog()
        returnPresent?.getReturnFahuo(returnNo)
    }

    override fun initListener() {

    }

    internal fun showImage(img: String) {
        val photoBuilder = PhotoDialog.Builder(activity)
        GlideUtils.loadLocalImage(activity, img, photoBuilder.imageView)
        photoBuilder.show()
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getReturnWuliu(results: ReturnWuliuBean?) {

    }

    override fun getReturnFahuo(results: ReturnFahuoBean?) {
        dismissLoadingDialog()
        if (results != null) {
            tv_leixing.text=results.deliveryTypeName
            // Company and tracking-number rows show only for this exact type name. Any other value
            // hides them.
            if (results.deliveryTypeName == "物流") {
                cl_gongsi.visibility = View.VISIBLE
                cl_danhao.visibility = View.VISIBLE
                // Only the first detail entry is displayed. With no entries, the two fields keep
                // their previous text.
                if (results.details.isNotEmpty()) {
                    tv_gongsi.text=results.details[0].expressCompanyName
                    tv_danhao.text=results.details[0].expressNo
                }
            } else {
                cl_gongsi.visibility = View.GONE
                cl_danhao.visibility = View.GONE
            }
            tv_beizhu.text=results.logisticsRemark
            tv_leixing.text=results.deliveryTypeName
            if (activity != null && results.attaches.isNotEmpty()) {
                // Shows the first attachment. This is skipped when there is none or the fragment
                // has no activity.
                Glide.with(activity!!).load(
                    GlideUtils.getImageUrl(
                        results.attaches[0].attachPath
                    )
                )
                    .placeholder(R.drawable.ps_ic_placeholder)
                    .into(rv_allot_detail)
            }

            // The listener keeps this response and opens the first attachment's full URL in a
            // PhotoDialog; with no attachment a tap does nothing.
            rv_allot_detail.setOnNoMultiClick {
                onMultiClick {
                    if (results.attaches.isNotEmpty()) showImage(
                        GlideUtils.getImageUrl(
                            results.attaches[0].attachPath
                        )
                    )
                }
            }
        }
    }

    override fun postWuliuData(results: Any?) {

    }
}

/*
 * Builds a return-request form where the user picks a reason, an item category and a
 * normal/damaged type from pickers, ticks item checkboxes and enters a quantity before submitting.
 * Dagger injects ReturnPresent; initData asks it for the reason options, and getConfigList copies
 * the reply into configList, which the reason picker then reads. Each picker callback writes its
 * choice into a label and into a field such as returnReason or returnDamageType. The submit
 * handler checks the labels and checkboxes, then passes those fields to the presenter, whose
 * postCreate or error callbacks end the flow.
 */
package wxzd.com.maincostume.views.avtivity

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.BarUtils

import java.lang.ref.SoftReference

import javax.inject.Inject

import wxzd.com.maincostume.R
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnCreateView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.OptionsData
import wxzd.com.maincostume.model.OptionsType
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

/**
 * 退货申请页面
 */
class ReturnCreateActivity : BaseActivity<ReturnPresent>(), ReturnCreateView {

    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null

    //退货原因
    var returnReason =""
    //条件选择器
    private var picker: OptionsPickerView<OptionsType>? = null

    //条件选择器1
    private var picker1: OptionsPickerView<OptionsType>? = null

    //条件选择器2
    private var picker2: OptionsPickerView<OptionsType>? = null

    //充电桩标记
    private var pileReturnFlg =""

    //立柱标记
    private var pillarReturnFlg = ""

    //备件标记
    private var spareReturnFlg =""

    /**
     * Picker position decides the flags in showTypeDialog2: 0 sets pile, 1 sets pillar and 2 sets
     * spare.
     */
    private val returnFlgList = arrayListOf(
        OptionsType("充电桩","1"),
        OptionsType("立柱","2"),
        OptionsType("备件","3")
    )
    //退货类型
    var returnDamageType=""
    private val damageList = arrayListOf(
        OptionsType("正常退货","1"),
        OptionsType("损坏退货","2")
    )
    //获取到的配置原因列表
    private var configList = mutableListOf<OptionsType>()
    /**
     * Replaces whatever Dagger injected with the presenter passed in.
     */
    override fun setPresenter(presenter: ReturnPresent?) {
        returnPresent = presenter
    }

    /**
     * ReturnModule receives this activity, and inject(this) then fills returnPresent.
     */
    override fun injectComponent() {
        DaggerReturnComponent.builder()
            .appComponent(appComponent)
            .returnModule(ReturnModule(this))
            .build()
            .inject(this)
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar))
        initAppBar("退货创建")

    }

    /**
     * The reply arrives in getConfigList; until then configList is empty and the reason picker has
     * nothing to show.
     */
    override fun initData() {
        //获取退货原因
        returnPresent?.getConfig("111")
    }

    override fun setListener() {
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Each row opens its own picker: this one the reason, the next the item category, and the
        // third normal or damaged.
        findViewById<ConstraintLayout>(R.id.cl_yaunyin).setOnNoMultiClick {
            onMultiClick {
                showTypeDialog()
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_leixing).setOnNoMultiClick {
            onMultiClick {
                showTypeDialog2()
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_zhengchang).setOnNoMultiClick {
            onMultiClick {
                showTypeDialog1()

            }
        }

        // This button only closes the screen without sending anything.
        findViewById<TextView>(R.id.tv_commit).setOnNoMultiClick {
            onMultiClick {
                finish()
            }
        }

        // This button runs the validation and sends the request.
        findViewById<TextView>(R.id.tv_reset).setOnNoMultiClick {
            onMultiClick {
                //提交
                if (findViewById<TextView>(R.id.tv_yuanyin).text == "请选择" ) {
                    ToastUtil.showToast("请选择退货原因")
                    return@onMultiClick
                }
                if (findViewById<TextView>(R.id.tv_select2).text == "请选择" ) {
                    ToastUtil.showToast("请选择正常/损坏退货")
                    return@onMultiClick
                }

                // At least one of the three checkboxes must be ticked; any mix of them is
                // accepted.
                if(!findViewById<AppCompatCheckBox>(R.id.chkGalleryPhotoSelector1).isChecked&&!findViewById<CheckBox>(R.id.chkGalleryPhotoSelector2).isChecked&&!findViewById<CheckBox>(R.id.chkGalleryPhotoSelector3).isChecked){
                    ToastUtil.showToast("请选择退货类型")
                    return@onMultiClick
                }
                // Each checkbox becomes "Y" or "N", for example ticking only the second sends "N",
                // "Y", "N"; the quantity is sent as trimmed text.
                returnPresent?.postCreate(
                    returnReason, if(findViewById<AppCompatCheckBox>(R.id.chkGalleryPhotoSelector1).isChecked) "Y" else "N",
                    if(findViewById<CheckBox>(R.id.chkGalleryPhotoSelector2).isChecked) "Y" else "N",if(findViewById<CheckBox>(R.id.chkGalleryPhotoSelector3).isChecked) "Y" else "N",returnDamageType,
                    findViewById<EditText>(R.id.et_num).text.trim().toString())
            }
        }

    }


    /**
     * 选择退货原因
     */
    fun showTypeDialog() {
        // A new picker is built on every open, and the SoftReference is read back at once, so the
        // field keeps the picker.
        picker = SoftReference(OptionsPickerView.Builder(this) { options1, _, _, _ ->

            val data = configList[options1]
            findViewById<TextView>(R.id.tv_yuanyin).text = data.configName
            returnReason = data.configVal
        }.build()).get() as OptionsPickerView<OptionsType>
        picker!!.setPicker(configList)
        picker?.show()
    }

    /**
     * 选择退货物品类别
     */
    fun showTypeDialog2() {
        picker2 = SoftReference(OptionsPickerView.Builder(this) { options1, _, _, _ ->
            findViewById<TextView>(R.id.tv_select).text = returnFlgList[options1].configName
            // Each choice sets exactly one flag to "Y", for example position 1 gives "N","Y","N".
            when(options1){
                0->{
                    setFlg("Y","N","N")
                }

                1->{
                    setFlg("N","Y","N")
                }

                2->{
                    setFlg("N","N","Y")
                }
            }
        }.build()).get() as OptionsPickerView<OptionsType>
        picker2!!.setPicker(returnFlgList)
        picker2?.show()
    }


    /**
     * 选择退货方式
     */
    fun showTypeDialog1() {
        picker1 = SoftReference(OptionsPickerView.Builder(this) { options1, _, _, _ ->
            findViewById<TextView>(R.id.tv_select2).text = damageList[options1].configName
            // Position 0 (正常退货) gives "01"; any other position gives "02".
            if(options1==0){
                returnDamageType = "01"
            }else{
                returnDamageType = "02"
            }
        }.build()).get() as OptionsPickerView<OptionsType>
        picker1!!.setPicker(damageList)
        picker1?.show()
    }

    private fun setFlg(s: String, s1: String, s2: String) {
        pileReturnFlg=s
        pillarReturnFlg=s1
        spareReturnFlg=s2
    }

    /**
     * Shows the server message, or a fixed retry prompt when it is null.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?:"请求异常，请重试")
    }

    override fun getConfigList(results: Response<List<OptionsData>>) {
        // Throws if results, its first entry or that entry's list is null; entries are appended
        // without clearing, so a second reply duplicates the options.
        val d =results.results?.get(0)?.list!!
        for (it in d) {
            configList.add(OptionsType(it.configName,it.configVal))
        }

    }

    /**
     * On success the screen shows a toast and closes.
     */
    override fun postCreate(results: Response<Any>?) {
        dismissLoadingDialog()
        ToastUtil.showToast("创建成功")
        finish()
    }

    override fun bindLayout(): Int = R.layout.activity_return_create

}

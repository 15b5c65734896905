/*
 * Shows one abnormal signing record for viewing only. The Content3 passed as the "model" extra
 * fills four text fields with its product code, handling remark, supplier name and stock name. If
 * the extra is missing, the fields are left as they are.
 */
package wxzd.com.maincostume.views.avtivity

import android.widget.TextView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.model.Content3

class ReturnSignforYichang1Activity : BaseActivity<BasePresenter>() {
    private var mBean: Content3? =null
    override fun bindLayout(): Int {
        return R.layout.activity_signfor_yichang1
    }

    override fun initView() {
        initAppBar("充电桩签收(异常)")
        mBean =intent.getParcelableExtra("model")
        mBean?.let { bean->
            findViewById<TextView>(R.id.tv_mingxi).text = bean.productCode
            findViewById<TextView>(R.id.tv_num2).text = bean.exceptionSignHandelRemark
            findViewById<TextView>(R.id.tv_num3).text = bean.inSupplierName
            findViewById<TextView>(R.id.tv_num4).text = bean.inStockName
        }
    }

    override fun setListener() {
    }
}

/*
 * Shows one abnormal signing record. The Content3 from the "model" extra fills the product code,
 * handling remark and loss-compensation text, and Glide loads the record's first attachment into
 * the image view.
 */
package wxzd.com.maincostume.views.avtivity

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.model.Content3
import wxzd.com.maincostume.utils.GlideUtils

class ReturnSignforYichang2Activity : BaseActivity<BasePresenter>() {
    private var mBean: Content3? =null
    override fun bindLayout(): Int {
    return R.layout.activity_signfor_yichang2
}

    override fun initView() {
        initAppBar("充电桩签收(异常)")
        mBean =intent.getParcelableExtra("model")
        mBean?.let { bean->
            findViewById<TextView>(R.id.tv_warn).text = bean.productCode
            findViewById<TextView>(R.id.tv_yuanyin).text = bean.exceptionSignHandelRemark
            findViewById<TextView>(R.id.tv_dizhi).text = bean.loseCompensation
            // When there is no attachment or the path is null, an empty path is passed to
            // GlideUtils.getImageUrl; the placeholder drawable shows while the image loads.
            Glide.with(this)
                .load(GlideUtils.getImageUrl(bean.attaches?.firstOrNull()?.attachPath?:""))
                .placeholder(R.drawable.ps_ic_placeholder)
                .into(findViewById<ImageView>(R.id.rv_allot_detail))
        }
    }

    override fun setListener() {

    }
}

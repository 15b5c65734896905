/*
 * Binds each Content1 return record into a card. The card shows the return number, damage type,
 * pile and pillar quantity pairs, creator, creation time and an audit-status label. Three action
 * buttons are registered for the owner's child-click listener, and the third is shown only
 * conditionally.
 */
package wxzd.com.maincostume.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Content1

class ReturnSignforAdapter :
        BaseQuickAdapter<Content1, BaseViewHolder>(R.layout.item_return_signfor) {
    override fun convert(helper: BaseViewHolder?, item: Content1) {
        helper?.addOnClickListener(R.id.tv_right1)
        helper?.addOnClickListener(R.id.tv_right2)
        helper?.addOnClickListener(R.id.tv_right3)
        // The third action shows only when pillarReturnFlg is exactly "Y"; null or any other
        // value hides it.
        helper?.setGone(R.id.tv_right3, item.pillarReturnFlg == "Y")
        helper?.setText(R.id.tv_return_l0, item.returnNo)
        helper?.setText(R.id.tv_return_r0, item.returnDamageTypeName)
        // Both quantity pairs read as "return/signed"; for example, 4 and 1 give "4/1".
        helper?.setText(R.id.tv_return_r2, "${item.pileReturnNum}/${item.pileReturnSignNum}")
        helper?.setText(R.id.tv_return_r3, "${item.pillarReturnNum}/${item.pillarReturnSignNum}")
        helper?.setText(R.id.tv_return_l4, "${item.createdByName}(退货人)")
        helper?.setText(R.id.tv_return_r4, item.createdWhen)

        val mTvStatus = helper?.getView<TextView>(R.id.tv_return_l01)
        val auditTypeName = item.auditTypeName
        // The status label is hidden when the audit type name is null, blank or equal to the one
        // literal compared here, and shown otherwise. Its text is set in both cases.
        mTvStatus?.visibility = if (auditTypeName.isNullOrBlank() || auditTypeName == "审核通过") View.GONE else View.VISIBLE
        mTvStatus?.text = auditTypeName

    }
}

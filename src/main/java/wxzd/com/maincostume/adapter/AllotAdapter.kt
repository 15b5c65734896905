/*
 * Fills each item_allot row from an AllotItemBean: transfer number, applied and allocated counts
 * for piles and pillars, and creation time; tv_delivery clicks go to the child-click listener.
 */
package wxzd.com.maincostume.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.AllotItemBean

class AllotAdapter() : BaseQuickAdapter<AllotItemBean, BaseViewHolder>(R.layout.item_allot) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: AllotItemBean) {

        helper?.addOnClickListener(R.id.tv_delivery)

        helper?.setText(R.id.tv_warehousing_l1, item.transferNo)

        // The applied count carries the slash, so together with the next view 5 applied and 3
        // allocated read as "5/3".
        helper?.setText(R.id.tv_warehousing_r2,"${item.pileApplyNum}/")

        helper?.setText(R.id.tv_warehousing_r22, item.pileAllocatedNum)

        helper?.setText(R.id.tv_warehousing_r3,"${item.pillarApplyNum}/")

        helper?.setText(R.id.tv_warehousing_r33, item.pillarAllocatedNum)

        helper?.setText(2131232260,"创建时间" + item.createdWhen)
    }

}

/*
 * Binds each PileAllocateDetail to an item_delivery_pile row with its pile code, a delete button
 * and a match status taken from isCheck. The mode set through setType filters rows by collapsing
 * their views, not by removing items, so the data list and positions stay the same. Callers set
 * the mode and then refresh the list for it to take effect.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PileAllocateDetail

class DeliveryPileAdapter : BaseQuickAdapter<PileAllocateDetail, BaseViewHolder>(R.layout.item_delivery_pile) {
    /**
     * Display mode: 0 shows every row, 1 only rows whose isCheck is true, 2 only rows whose
     * isCheck is false.
     */
    private var mType:Int = 0

    fun setType(type: Int) {
        mType = type
    }

    override fun convert(baseViewHolder: BaseViewHolder?, pileAllocateDetail: PileAllocateDetail) {
        val cl_pile = baseViewHolder?.getView<ConstraintLayout>(R.id.cl_pile)
        val ll_hidden = baseViewHolder?.getView<LinearLayout>(R.id.ll_hidden)
        // Any other mode value leaves both views at whatever visibility the recycled holder last
        // had.
        when (mType) {
            0 -> {
                cl_pile?.visibility = View.VISIBLE
                ll_hidden?.visibility = View.VISIBLE

            }
            1 -> {
                cl_pile?.visibility = if (pileAllocateDetail.isCheck) View.VISIBLE else View.GONE
                ll_hidden?.visibility = if (pileAllocateDetail.isCheck) View.VISIBLE else View.GONE
            }
            2 -> {
                cl_pile?.visibility = if (pileAllocateDetail.isCheck) View.GONE else View.VISIBLE
                ll_hidden?.visibility = if (pileAllocateDetail.isCheck) View.GONE else View.VISIBLE
            }
        }
        baseViewHolder?.setText(R.id.tv_right_data, pileAllocateDetail.pileCode)
        // Taps on tv_item_delete go to the adapter's child-click listener together with the row
        // position.
        baseViewHolder?.addOnClickListener(R.id.tv_item_delete)

        val tv_status = baseViewHolder?.getView<TextView>(R.id.tv_status)!!
        tv_status.text = if (pileAllocateDetail.isCheck) "匹配" else "不匹配"
        tv_status.setTextColor(Color.parseColor(if (pileAllocateDetail.isCheck) "#5F45EA" else "#FC6565"))
    }
}

/*
 * Binds AfterSaleList rows into item_list_sale_after in one of two modes picked by the pause flag.
 * In normal mode it sets the binding's data and isService variables, shows or hides the address
 * and failure-part lines by step code, and fills two detail lines through textByStatus1 and
 * textByStatus2; a row click calls onItemClick. In pause mode it writes pause-related text
 * straight into the views, and a row click calls onPauseClick with the same id, step and order
 * number.
 */
package wxzd.com.maincostume.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import wxzd.com.maincostume.R
import wxzd.com.maincostume.databinding.ItemListSaleAfterBinding
import wxzd.com.maincostume.model.AfterSaleList
import wxzd.com.maincostume.utils.setOnNoMultiClick

class AfterSaleListAdapter(
    private val sysType: Boolean,
    private val onItemClick: (orderId:String, flag:Int, orderCode : String) -> Unit,
    private val onPauseClick: (orderId:String, flag:Int, orderCode : String) -> Unit,
    private val onFailurePartClick : ( orderCode : String) -> Unit
) :
    BaseQuickAdapter<AfterSaleList, DBViewHolder<ItemListSaleAfterBinding>>(R.layout.item_list_sale_after) {

    /**
     * This one flag applies to every row. setPause only stores it, so rows already on screen keep
     * their old mode until they are bound again.
     */
    private var pause = false

    fun setPause(pause: Boolean) {
        this.pause = pause
    }

    override fun convert(holder: DBViewHolder<ItemListSaleAfterBinding>?, item: AfterSaleList?) {
        // A missing holder, binding or item ends the bind, leaving the row as it was.
        val bind = holder?.dataBinding ?: return
        if (item == null)return
        if (!pause) {
            bind.llSale.setOnNoMultiClick {
                onMultiClick {
                    onItemClick(item.id,item.stepMatrix,item.orderNo)
                }
            }
            bind.data = item
            // Both lines show only for step codes 4 through 11 inclusive. For example, step 3
            // hides them and step 11 shows them.
            bind.tvFailurePart.visibility = if (item.stepMatrix in 4..11) VISIBLE else GONE
            bind.tvAddress.visibility = if (item.stepMatrix in 4..11) VISIBLE else GONE
            // The four address parts are joined with no separator between them.
            bind.tvAddress.text = "售后地址 ${item.custProvince}${item.custCity}${item.custDistrict}${item.custAddress}"
            bind.tvFailurePart.setOnNoMultiClick {
                onMultiClick {
                    onFailurePartClick(item.orderNo)
                }
            }
            bind.isService = sysType
            textByStatus1(bind.tvCreateDate,item)
            textByStatus2(bind.tvReceiveDate,item)
            // Applies pending binding changes now rather than on the next frame, so a recycled row
            // does not briefly show the previous item.
            bind.executePendingBindings()
        }else{
            // Pending binding work runs first, so the direct text assignments below are set after
            // it.
            bind.executePendingBindings()
            bind.tvAddress.visibility = GONE
            bind.tvFailurePart.visibility = GONE
            bind.llSale.setOnNoMultiClick {
                onMultiClick {
                    onPauseClick(item.id,item.stepMatrix,item.orderNo)
                }
            }
            bind.tvOrderNo.text = item.orderNo
            bind.tvUsername.text = "客户  ${item.ownerName}"
            bind.tvPhone.text = "客户手机号  ${item.contactPhone}"
            bind.tvStatus.text = item.stepMatrixName
            bind.tvCreateDate.text = "订单负责人 ${item.leaderUserName}"
            // Forced visible because textByStatus2 hides this view for steps 2 and 4 in normal
            // mode, and rows are recycled.
            bind.tvReceiveDate.visibility = VISIBLE
            bind.tvReceiveDate.text = "暂停时间 ${item.pauseTime}"
            bind.tvPauseType.visibility = VISIBLE
            bind.tvPauseType.text = "暂停类型 ${item.pauseTypeName}"
            // Asks for a new layout pass after the visibility and text changes above.
            bind.root.requestLayout()
        }
    }

    /**
     * Picks a template by step code and fills it with one value: 2 or 4 gives creation time, 3 or
     * 5 the receiver, 6 the contact, 7 the dispatcher, and 8 to 10 the build lead. Any other step
     * clears the text, so step 11 shows an empty line.
     */
    private fun textByStatus1(tv: TextView,item : AfterSaleList){
        tv.text = when(item.stepMatrix){
            2, 4 ->{
                String.format(mContext.getString(R.string.creation_time),item.createdWhen)
            }
            3, 5->{
                String.format(mContext.getString(R.string.order_receiver),item.responsibleUserName)
            }
            6->{
                String.format(mContext.getString(R.string.contact),item.custConnectName)
            }
            7->{
                String.format(mContext.getString(R.string.dispatcher),item.workOrderPracticeEntity.sendworkUserName)
            }
            8, 9, 10->{
                String.format(mContext.getString(R.string.person_in_charge_of_build),item.workOrderPracticeEntity.leaderUserName)
            }
            else ->{
                ""
            }
        }
    }

    /**
     * Hidden only for steps 2 and 4, which produce empty text anyway. Other unmatched steps, such
     * as 11, stay visible with empty text.
     */
    private fun textByStatus2(tv: TextView,item : AfterSaleList){
        tv.visibility = if (item.stepMatrix == 2 || item.stepMatrix == 4)GONE else VISIBLE
        tv.text = when(item.stepMatrix){
            // Steps 3 and 5 share the same template and value.
            3->{
                String.format(mContext.getString(R.string.take_order_time),item.workOrderContactEntity.lastModifiedWhen)
            }
            5->{
                String.format(mContext.getString(R.string.take_order_time),item.workOrderContactEntity.lastModifiedWhen)
            }
            6->{
                // The appointment value here comes from a call, while step 8 reads a stored
                // appointTime field.
                String.format(mContext.getString(R.string.time_of_appointment),item.workOrderContactEntity.createDate())
            }
            7->{
                String.format(mContext.getString(R.string.dispatcher_time),item.workOrderPracticeEntity.sendworkTime)
            }
            8->{
                String.format(mContext.getString(R.string.time_of_appointment),item.workOrderPracticeEntity.appointTime)
            }
            9->{
                String.format(mContext.getString(R.string.start_time),item.workOrderPracticeEntity.startTime)
            }
            10->{
                // A null or empty endTime is passed as an empty string, so the formatted line
                // never shows the word null.
                String.format(mContext.getString(R.string.finish_time),
                    if (item.workOrderPracticeEntity.endTime.isNullOrEmpty()) "" else item.workOrderPracticeEntity.endTime)
            }
            else ->{
                ""
            }
        }
    }
}

/*
 * Renders one row per ChooseImages group with its type name, required marker and chosen-count
 * label, and nests an ImagesAdapter for the group's images. Clicks from the inner adapter are
 * turned into callbacks carrying the row's position.
 */
package wxzd.com.maincostume.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ChooseImages

/**
 * 选择图片的item adapter
 * @param orderStatus 订单状态
 */
class ChooseImagesAdapter(val orderStatus: Int,
                          private val onSamplesClick: (String) -> Unit,
                          private val onAddClick: (Int) -> Unit,
                          private val onDeleteClick: (Int, Int) -> Unit,
                          private val onItemClick: (Int, Int) -> Unit) :
    BaseQuickAdapter<ChooseImages,BaseViewHolder>(R.layout.item_images) {

    /**
     * Reassigned on every bind, so it holds only the adapter of the most recently bound row.
     */
    private lateinit var itemImgAdapter: ImagesAdapter

    private val limit by lazy { mContext.getString(R.string.limit_images) }

    override fun convert(helper: BaseViewHolder, item: ChooseImages) {
        helper.setText(R.id.tvTypeName,item.typeName)
        helper.setGone(R.id.tvRequiredItem,item.showStar)
        val showImageNum = String.format(limit,item.hasChoose)
        helper.setText(R.id.tvLimit,showImageNum)
        helper.setOnClickListener(R.id.tvSamples) {
            // Sample and delete clicks are passed on only when orderStatus is 9; add and item
            // clicks are not gated here.
            if (orderStatus == 9) {
                onSamplesClick(item.typeName)
            }
        }
        itemImgAdapter = ImagesAdapter(orderStatus,{
            // layoutPosition is read when the click happens, not at bind time, so it reflects the
            // row's current position.
            onAddClick(helper.layoutPosition)
        },{
            onItemClick(helper.layoutPosition,it)
        }, {
            if (orderStatus == 9) {
                onDeleteClick(helper.layoutPosition, it)
            }
        })
        helper.getView<RecyclerView>(R.id.recyclerView).adapter = itemImgAdapter
        itemImgAdapter.notifyImages(item.images)
    }

    fun notifyDataChanged(data: MutableList<ChooseImages>) = setNewData(data)

    fun notifyItemContentChanged(position: Int) = notifyItemChanged(position)
}

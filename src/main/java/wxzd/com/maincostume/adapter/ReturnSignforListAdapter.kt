/*
 * Binds Content3 rows of the return sign-for list: source, product code and ERP text, a coloured
 * sign status, a damage badge, and a Glide thumbnail of the first attachment. Taps on the copy
 * view and the ll_hidden area reach the adapter's item-child-click listener. Tapping the thumbnail
 * rebuilds the image URL and opens it enlarged through showImage. Text colours and backgrounds are
 * set in both branches, so a recycled row never keeps the previous item's colours.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Content3
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.PhotoDialog

/**
 * 退货签收列表的适配器
 */
class ReturnSignforListAdapter(private val context: Context) : BaseQuickAdapter<Content3, BaseViewHolder>(R.layout.item_return_signfor_list) {
    override fun convert(baseViewHolder: BaseViewHolder?, item: Content3) {
        baseViewHolder?.addOnClickListener(R.id.tv_allot_detail_copy)
        baseViewHolder?.addOnClickListener(R.id.ll_hidden)
        baseViewHolder?.setText(R.id.tv_return_1,item.deliverySourceName)
        baseViewHolder?.setText(R.id.tv_allot_detail_title2,item.productCode)
        baseViewHolder?.setText(R.id.tv_allot_detail_title3,item.productErp)
        // Visibility of ll_hidden follows whether exceptionSignFlg equals "Y"; null or any other
        // value falls into the same case.
        baseViewHolder?.setGone(R.id.ll_hidden, item.exceptionSignFlg == "Y")
        val tvStatus2= baseViewHolder?.getView<TextView>(R.id.tv_return_2)   //原件是否受损
        val tvStatus1 = baseViewHolder?.getView<TextView>(R.id.tv_return_status)   //签收状态
        tvStatus2?.text = item.isDamageName
        tvStatus1?.text = item.signStatusName

        if (item.signStatusName == "异常"){
            tvStatus1?.setTextColor(mContext.resources.getColor(R.color.gallery_red))
        }else{
            tvStatus1?.setTextColor(mContext.resources.getColor(R.color.text_color))
        }
        if (item.isDamageName == "损坏"){
            tvStatus2?.setTextColor(Color.parseColor("#F22E41"))
            tvStatus2?.setBackgroundResource(R.drawable.bg_retrurn_select3)
        }else{
            tvStatus2?.setTextColor(Color.parseColor("#78E5D7"))
            tvStatus2?.setBackgroundResource(R.drawable.bg_retrurn_select4)
        }
        val iv_allot_detail_img = baseViewHolder?.getView<ImageView>(R.id.iv_allot_detail_img)
        if(iv_allot_detail_img != null){
            // into() on the recycled ImageView replaces any earlier request for that view, and
            // only the first attachment's path, passed through GlideUtils.getImageUrl, is loaded.
            Glide.with(context)
                .load(if (item.attaches == null || item.attaches.isEmpty()) ""
                else GlideUtils.getImageUrl(item.attaches[0].attachPath ?: ""))
                .placeholder(R.drawable.ps_ic_placeholder)
                .into(iv_allot_detail_img)
        }
        // The URL is rebuilt at tap time from the first attachment, and a null or blank path
        // passes an empty string to getImageUrl.
        iv_allot_detail_img?.setOnNoMultiClick {
            onMultiClick {
                showImage(GlideUtils.getImageUrl(if (item.attaches != null && item.attaches.isNotEmpty()
                    && item.attaches[0].attachPath?.isNotBlank() == true) {
                    item.attaches[0].attachPath ?: ""
                } else ""))

            }
        }

        // In this library setVisible switches between VISIBLE and INVISIBLE, so empty source or
        // damage text still keeps its space in the row.
        baseViewHolder?.setVisible(R.id.tv_return_1,!item.deliverySourceName.isNullOrEmpty())
        baseViewHolder?.setVisible(R.id.tv_return_2,!item.isDamageName.isNullOrEmpty())

    }
    //放大显示的图片
    fun showImage(img:String){
        // The dialog is built on the adapter's context, and img is loaded into its imageView
        // before it is shown.
        val dialog = PhotoDialog.Builder(mContext)
        GlideUtils.loadLocalImage(mContext,img, dialog.imageView)
        dialog.show()
    }
}

/*
 * Binds each Content3 into a row showing product code, ERP code and name, plus a thumbnail of the
 * first attachment. Tapping the thumbnail opens a PhotoDialog through showImage. Two other child
 * views are registered for clicks, so the owner's item-child listener handles them.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Content3
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.PhotoDialog

class ReturnCreateListAdapter(private val context: Context) :
    BaseQuickAdapter<Content3, BaseViewHolder>(R.layout.item_return_detail_list) {

    override fun convert(helper: BaseViewHolder?, item: Content3) {
        helper?.addOnClickListener(R.id.tv_fuzhi)
        helper?.addOnClickListener(R.id.ll_hidden)
        helper?.setText(R.id.tv_zhuang_hao, item.productCode)
        helper?.setText(R.id.tv_allot_detail_title2, item.productErp)
        helper?.setText(R.id.tv_allot_detail_title3, item.productName)
        val imageView = helper?.getView<ImageView>(R.id.iv_allot_detail_img)
        // This is true when attaches is null or empty. In that case the load below passes a
        // fallback string and never reads [0], so only a non-empty list is indexed.
        val attacheshe = item.attaches.isNullOrEmpty()
        imageView?.let {
            Glide.with(context)
                    .load(if (!attacheshe) GlideUtils.getImageUrl(item.attaches!![0].attachPath ?: "") else "")
                    .placeholder(R.drawable.ps_ic_placeholder)
                    .into(it)
        }

        // The tap handler uses getOrNull, so it still opens the dialog when there is no attachment
        // and passes a fallback path to getImageUrl.
        imageView?.setOnNoMultiClick {
            onMultiClick {
                showImage(GlideUtils.getImageUrl(item.attaches?.getOrNull(0)?.attachPath ?: ""))
            }
        }
    }

    /**
     * Builds the dialog, loads img into its image view through GlideUtils, then shows it. It uses
     * the adapter's mContext, not the constructor context.
     */
    fun showImage(img: String) {
        val builder = PhotoDialog.Builder(mContext)
        val imageView = builder.imageView
        GlideUtils.loadLocalImage(mContext, img, imageView)
        builder.show()
    }
}

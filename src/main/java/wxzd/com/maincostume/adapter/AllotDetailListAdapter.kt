/*
 * Shows one card per Content with its pile code, updater and update time, and loads the first
 * attachment's image through Glide. Attachment paths are resolved by getImageUrl. Taps on the
 * hidden layout and on the image reach the child-click listener.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bigman.wmzx.customcardview.library.CardView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Content

class AllotDetailListAdapter(private val context: Context) : BaseQuickAdapter<Content,
        BaseViewHolder>(R.layout.item_allot_detail_list) {

    override fun convert(helper: BaseViewHolder?, item: Content) {
        val cardView: CardView? = helper?.getView(R.id.cv_view)
        val ll: LinearLayout? = helper?.getView(R.id.ll_hidden)
        // Both are set visible on every bind, so a recycled row never keeps an earlier visibility.
        cardView?.visibility = View.VISIBLE
        ll?.visibility = View.VISIBLE
        helper?.setText(R.id.tv_allot_detail_title1, "桩码：${item.pileCode}")
        helper?.setText(R.id.tv_allot_detail_title2, "更新人：${item.outPerson}")
        helper?.setText(R.id.tv_allot_detail_title3, "更新时间：${item.outDate}")
        val imageView = helper?.getView<ImageView>(R.id.iv_allot_detail_img)
        // Only the first attachment is shown. When there are none, the image view is cleared to its
        // placeholder.
        if (item.attaches.isNotEmpty()) {
            Glide.with(context).load(getImageUrl(item.attaches[0].zipAttachPath)).into(imageView!!)
        } else {
            // Clearing cancels any load still pending on this recycled view, so an older image
            // cannot replace the placeholder.
            imageView?.let { Glide.with(context).clear(it) }
            imageView?.setImageResource(R.drawable.ps_ic_placeholder)
        }
        helper?.addOnClickListener(R.id.ll_hidden)
        helper?.addOnClickListener(R.id.iv_allot_detail_img)
    }

    /**
     * Paths beginning with "http" pass through unchanged; anything else, including an empty path,
     * is appended to the fixed base URL.
     */
    private fun getImageUrl(imageRelativePath: String): String {
        if (!TextUtils.isEmpty(imageRelativePath) && imageRelativePath.startsWith("http")) {
            return imageRelativePath
        }
        val baseUrl = "https://service.example/"
        return (if (baseUrl.contains("9000")) baseUrl.replace("9000", "9999") else baseUrl) +
                imageRelativePath
    }

}

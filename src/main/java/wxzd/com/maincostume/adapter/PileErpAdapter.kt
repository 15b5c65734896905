/*
 * Shows pile ERP photos, hiding each item's delete control and loading its image from attachPath
 * joined to a fixed service address.
 */
package wxzd.com.maincostume.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PileErpPhoto
import wxzd.com.maincostume.utils.GlideUtils

class PileErpAdapter : BaseQuickAdapter<PileErpPhoto, BaseViewHolder>(R.layout.image_item) {

    override fun convert(helper: BaseViewHolder?, item: PileErpPhoto?) {
        if (helper != null && item != null) {
            helper.setGone(R.id.delete, false)
            // A leading slash is dropped from attachPath so the join has one separator.
            GlideUtils.loadImage(mContext, "https://service.example/" + item.attachPath?.removePrefix("/"), helper.getView<ImageView>(com.king.zxing.R.id.image))
        }
    }
}

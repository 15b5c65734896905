/*
 * Binds each contact record row: the record's text fields go straight into their views, and its
 * attachments become Image entries shown in a nested ImagesAdapter. Each row's Image list is kept
 * in imagesMap by adapter position, so the image click handler can still find the tapped picture's
 * URL after convert returns.
 */
package wxzd.com.maincostume.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContactRecorders
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.widget.PhotoDialog

class ContactRecordersAdapter : BaseQuickAdapter<ContactRecorders, BaseViewHolder>(R.layout.item_recorders_contact) {

    /**
     * Holds one Image list per row position. Each bind overwrites that position's entry, and the
     * entry is null when the record had no attachment list.
     */
    private val imagesMap = SparseArray<MutableList<Image>?>()
    override fun convert(helper: BaseViewHolder?, item: ContactRecorders?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvContactDate, item.nextContactTime)
            helper.setText(R.id.tvContactStatus, item.contactStatusName)
            helper.setText(R.id.tvCreator, item.createdByName)
            helper.setText(R.id.tvCreateDate, item.createdWhen)
            helper.setText(R.id.tvRemark, item.remark)
            val v = helper.getView<RecyclerView>(R.id.rvImage)
            // The nested list is hidden for both a null and an empty attachment list.
            v.visibility = if (item.attachList.isNullOrEmpty()) View.GONE else View.VISIBLE
            val imageAdapter = ImagesAdapter(
                -1,
                imgInsert = {
                },
                imgClick = { pos ->
                    PhotoDialog.Builder(v.context).apply {
                        // The URL is looked up when the image is tapped, using the holder's
                        // position at that moment, so a null list for that position gives a null
                        // URL.
                        GlideUtils.loadLocalImage(
                            v.context,
                            imagesMap.get(helper.adapterPosition)?.get(pos)?.imgUrl,
                            imageView
                        )

                    }.show()
                },
                imgDelete = {
                })
            v.adapter = imageAdapter
            // The list is stored before notifyImages, so the nested adapter and the click handler
            // read the same list instance.
            imagesMap.put(helper.adapterPosition,
                item.attachList?.map { Image(imgUrl = "https://img.example/" + it.viewPath) }
                    ?.toMutableList())
            imageAdapter.notifyImages(imagesMap.get(helper.adapterPosition))
        }
    }
}

/*
 * Shows Image entries as thumbnails. An entry whose add is not -1 acts as an add button, and the
 * others show their picture with an optional delete button. notifyImages appends to images and
 * refreshes the list. The holder forwards taps to the imgInsert, imgDelete and imgClick callbacks,
 * and delete is offered only while orderStatus is 0.
 */
package wxzd.com.maincostume.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Image

const val LIMIT2 = 1
class ImageSingleAdapter(
    private val imgInsert: (Int) -> Unit,
    private val imgClick: (Int) -> Unit,
    private val imgDelete: (Int) -> Unit,
    val orderStatus: Int = 0
                         ) : RecyclerView.Adapter<ImageSingleAdapter.ImageViewHolder>() {
    /**
     * Grows only through notifyImages, which appends rather than replaces; null or empty input
     * leaves both the list and the view unchanged.
     */
    val images = mutableListOf<Image>()

    fun notifyImages(imgs: List<Image>?) {
        if (imgs == null || imgs.isEmpty())
            return
        images.addAll(imgs)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bindImg(
            images[position],
            position,
            orderStatus,
            images.size,
            imgInsert,
            imgDelete,
            imgClick
                      )
    }
    /**
     * With more than LIMIT2 images, the last one is not shown: 3 images give 2 rows, while 1 image
     * gives 1 row.
     */
    override fun getItemCount() = if (images.size > LIMIT2) images.size - 1 else images.size

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindImg(
            img: Image,
            position: Int,
            step: Int,
            total: Int,
            insert: (Int) -> Unit,
            delete: (Int) -> Unit,
            itemClick: (Int) -> Unit
                   ) {
            // Add entries load their add value instead of the URL.
            Glide.with(itemView.context)
                .load(if (img.add != -1) img.add else img.imgUrl)
                .placeholder(R.drawable.ps_ic_placeholder)
                .into(itemView.findViewById(R.id.image))
            //当图片列表的最后一项时，显示添加按钮，否则显示删除按钮
            if (img.add != -1) {
                itemView.findViewById<ImageView>(R.id.imgDelete).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.image)
                    .setOnClickListener {
                        // Passes the full image count, not the number of rows shown.
                        insert(total)
                    }
            } else {
                itemView.findViewById<ImageView>(R.id.imgDelete).visibility =
                    if (step == 0) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(R.id.imgDelete).setOnClickListener {
                    // Uses the position captured when the row was bound.
                    delete(position)
                }
                itemView.findViewById<ImageView>(R.id.image)
                    .setOnClickListener {
                        itemClick(position)
                    }
            }

        }
    }
}

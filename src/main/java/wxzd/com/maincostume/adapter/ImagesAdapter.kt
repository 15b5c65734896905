/*
 * Shows a list of images with an optional "add" tile, and reports taps to the host through three
 * callbacks: insert, open and delete. Items arrive through notifyImages and are appended to
 * images. onBindViewHolder passes each item, its position, orderStatus and the list size to the
 * holder. The holder decides between an add tile and a real image by checking whether the item's
 * add field is -1. Once the list grows past LIMIT, its last entry is not shown.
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

/**
 * orderStatus becomes bindImg's step, so the default of 9 is the only value shown here that makes
 * delete buttons visible.
 */
class ImagesAdapter(val orderStatus: Int = 9, private val imgInsert: (cur: Int) -> Unit, private val imgClick: (position: Int) -> Unit, private val imgDelete: (position: Int) -> Unit) : RecyclerView.Adapter<ImagesAdapter.ImageViewHolder>() {
    val images: MutableList<Image> = ArrayList()
    /**
     * Adds to the current items and never replaces them, so calling it twice shows both lists; a
     * null or empty list returns without redrawing.
     */
    fun notifyImages(list: List<Image>?) {
        if (list == null || list.isEmpty()) return
        images.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Above LIMIT one entry is hidden: 11 images show 10, while exactly 10 images show all 10.
        return if (images.size > LIMIT) images.size - 1 else images.size
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindImg(img: Image, position: Int, step: Int, total: Int, insert: (cur: Int) -> Unit, delete: (position: Int) -> Unit, itemClick: (position: Int) -> Unit) {
            // Any add value other than -1 turns the item into an add tile, and that value, not
            // imgUrl, is what Glide loads.
            val url = if (img.add != -1) {
                itemView.findViewById<ImageView>(R.id.imgDelete).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.image).setOnClickListener {
                    // total is images.size, which still counts an entry hidden by getItemCount.
                    insert(total)
                }
                img.add
            } else {
                itemView.findViewById<ImageView>(R.id.imgDelete).visibility = if (step == 9) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(R.id.imgDelete).setOnClickListener {
                    delete(position)
                }
                itemView.findViewById<ImageView>(R.id.image).setOnClickListener {
                    itemClick(position)
                }
                img.imgUrl
            }
            // The same ImageView carries both the click listener set above and the loaded picture;
            // the placeholder drawable comes from the picture-selector library.
            Glide.with(itemView.context).load(url).placeholder(com.luck.picture.lib.R.drawable.ps_ic_placeholder).into(itemView.findViewById(R.id.image))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false))
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The callbacks are passed in bindImg's order, delete before itemClick, which is the
        // reverse of how the constructor declares them.
        holder.bindImg(images[position], position, orderStatus, images.size, imgInsert, imgDelete, imgClick)
    }

}

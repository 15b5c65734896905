/*
 * Shows audio attachments as rows with a file name taken from the URL, a play button, a delete
 * button and a size label. Play and delete taps go to the constructor callbacks. The size label is
 * filled only after VoiceDownloadUtil finishes downloading the file, and the label's tag keeps a
 * late result from landing in a holder that has been rebound to another item.
 */
package wxzd.com.maincostume.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.utils.audio.cache.VoiceCacheUtils
import wxzd.com.maincostume.utils.audio.listener.OnDownloadListener
import wxzd.com.maincostume.utils.audio.netWork.VoiceDownloadUtil

/**
 * @Description 音频文件
 */
class ExtrasAudioAdapter(
    private val onPlay: (imgUrl: String?) -> Unit,
    private val onDel: (position: Int, Image) -> Unit
) : BaseQuickAdapter<Image, BaseViewHolder>(R.layout.item_audio_extras) {
    override fun convert(holder: BaseViewHolder?, item: Image?) {
        if (holder == null || item == null) {
            return
        }
        // Keeps the text after the last "/", e.g. ".../voice/a.mp3" gives "a.mp3"; a null URL
        // shows an empty name.
        holder.setText(
            R.id.tvAudioName,
            item.imgUrl?.substring(
                item.imgUrl!!.lastIndexOf("/") + 1,
                item.imgUrl!!.length
            ) ?: ""
        )
        holder.getView<ImageView>(R.id.imgAudio).setOnClickListener {
            //进行播放
            onPlay.invoke(item.imgUrl)
        }
        holder.getView<ImageView>(R.id.imgDelete).setOnClickListener {
            // The position is read when the button is tapped, not when the row is bound.
            onDel.invoke(holder.bindingAdapterPosition,item)
        }
        //并且异步缓存之后，根据缓存的路径，判断是否缓存成功，计算出缓存大小
        holder.setText(R.id.tvAudioSize, "")
        // The tag records which item this label belongs to; the download callback compares it by
        // identity.
        holder.getView<View>(R.id.tvAudioSize).tag = item
        cacheAudio(item.imgUrl, object : OnDownloadListener {
            override fun onDownloadSuccess(file: File?) {
                (mContext as Activity).runOnUiThread {
                    if (holder.getView<View>(R.id.tvAudioSize).tag !== item) {
                        return@runOnUiThread
                    }
                    holder.setText(
                        R.id.tvAudioSize,
                        VoiceCacheUtils.instance()
                            .getFormatSize(file?.length() ?: 0L)
                    )
                }

            }

            // Progress and failures are ignored, which leaves the size label blank.
            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadFailed(e: java.lang.Exception?) {
            }
        })


    }

    /**
     * 离线缓存audio文件
     */
    private fun cacheAudio(audioUrl: String?, downloadListener: OnDownloadListener) {
        VoiceDownloadUtil.instance().download(audioUrl, downloadListener)

    }
}

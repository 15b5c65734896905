/*
 * Lets a user play, delete and add a work order's audio attachments. The list arrives through a
 * Parcelable extra and is shown in a list whose row callbacks drive play and delete. New audio
 * comes from a content picker, is copied into the cache and uploaded as multipart. Each successful
 * change marks the result as RESULT_OK, and one player is reused for playback and released when
 * the screen is destroyed.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ExtrasAudioAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.UploadImage
import wxzd.com.maincostume.utils.audio.player.SMediaPlayer

/**
 * Returns the text after the last "/", for example "a/b/c.mp3" gives "c.mp3". Text with no slash
 * is returned whole, since the index is -1 + 1 = 0.
 */
fun String?.audioName(): String {
    if (this == null) return ""
    return this.substring(this.lastIndexOf("/") + 1, this.length)
}

/**
 * 工单音频附件（类型 "16"）：播放、删除、添加。音频与附件照片共用 10 个的上限；有改动时返回 RESULT_OK。
 */
class ExtrasAudioActivity : BaseActivity<BasePresenter>() {
    /**
     * Set in initView from the intent. Reading it before initView throws.
     */
    private lateinit var extras: ExtrasAudio
    /**
     * A single player is shared by every row, so starting one track replaces the one already
     * playing.
     */
    private val player = SMediaPlayer()
    private val audioAdapter = ExtrasAudioAdapter({ play(it) }, { position, audio -> delete(position, audio) })

    override fun bindLayout() = R.layout.activity_extras_audio

    override fun initView() {
        initAppBar("音频")
        // The non-null assertion makes the screen crash at start if the extra is missing.
        extras = intent.getParcelableExtra(EXTRAS_AUDIOS)!!
        findViewById<RecyclerView>(R.id.rvAudios).apply {
            layoutManager = LinearLayoutManager(this@ExtrasAudioActivity)
            adapter = audioAdapter
        }
        audioAdapter.setNewData(extras.audios.toMutableList())
    }

    override fun setListener() {
        findViewById<Button>(R.id.btnAddAudio).setOnClickListener {
            // Photos and audios count toward one limit; for example, 7 photos and 3 audios reach
            // 10, so no picker opens.
            if (extras.extraPhotoSize + audioAdapter.data.size >= 10) ToastUtils.showShort("附件最多10个")
            else startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("audio/mpeg"), 10060)
        }
    }

    private fun play(url: String?) {
        // Reset first so the player can accept a new source while it is playing or prepared.
        player.reset()
        player.setDataSource(url)
        // Playback starts only once asynchronous preparation finishes, so the UI thread does not
        // block.
        player.setOnPreparedListener { it.start() }
        player.prepareAsync()
    }

    private fun delete(position: Int, audio: Image) {
        showLoadingDialog()
        val call = MyApplication.appComponent.retrofit.create(RetrofitService::class.java).deleteImage(audio.id)
        NetRequest.request(call, object : CallBackListener<Any> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                // The row is removed only after the server confirms, using the position captured
                // when delete was tapped.
                audioAdapter.remove(position)
                setResult(RESULT_OK)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other requests, cancelled picks and results without a URI.
        if (requestCode != 10060 || resultCode != RESULT_OK || uri == null) return
        // The picked audio is copied into the cache and uploaded under the order as type "16".
        val file = File(cacheDir, uri.lastPathSegment.audioName())
        // Both streams are closed by use, even if the copy throws.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files", file.name, file.asRequestBody("audio/*".toMediaTypeOrNull()))
            .addFormDataPart("orderNo", extras.orderNo.toString())
            .addFormDataPart("attachType", "16")
            .build()
        showLoadingDialog()
        val call = MyApplication.appComponent.retrofit.create(RetrofitService::class.java).upload(body.parts)
        NetRequest.request(call, object : CallBackListener<List<UploadImage>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<List<UploadImage>>) {
                dismissLoadingDialog()
                // Each uploaded entry becomes a new row whose URL is built from the server base
                // and the returned path, keyed by the returned id.
                data.results?.forEach { audioAdapter.addData(Image("https://service.example/${it.attachFilePath}", id = it.id)) }
                setResult(RESULT_OK)
            }
        })
    }

    override fun onDestroy() {
        // Frees the player's native resources before the activity is torn down.
        player.release()
        super.onDestroy()
    }
}

/*
 * Carries an order's number, its photo count and its audio list into the audio screen.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import wxzd.com.maincostume.model.Image

@Parcelize
data class ExtrasAudio(val orderNo: String?, val extraPhotoSize: Int = 0, val audios: List<Image>) : Parcelable

/*
 * Registers the app's Glide module so that Glide's annotation processor generates the app API.
 */
package wxzd.com.maincostume.global.base

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule()

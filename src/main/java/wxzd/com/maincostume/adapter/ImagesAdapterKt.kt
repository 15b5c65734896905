/*
 * Holds the image-count threshold that ImagesAdapter uses to hide its last entry.
 */
@file:JvmName("ImagesAdapterKt")

package wxzd.com.maincostume.adapter

const val LIMIT = 10

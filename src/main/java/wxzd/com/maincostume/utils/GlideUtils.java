/*
 * Loads images into ImageViews with Glide. loadImage first resolves the server path through
 * getImageUrl, while the loadLocalImage overloads pass a path, File or Bitmap to Glide unchanged.
 */
package wxzd.com.maincostume.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import wxzd.com.maincostume.BuildConfig;

/**
 * 图片加载
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 服务器返回的相对路径补成完整地址; http 开头的原样返回
     */
    public static String getImageUrl(String path) {
        // Any string starting with "http", https included, is taken as a full address.
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            return path;
        }
        // One leading slash is dropped before joining to BuildConfig.baseUrl, so "/a.png" and
        // "a.png" give the same URL; null or empty gives baseUrl alone.
        return BuildConfig.baseUrl + (path == null ? "" : path.replaceFirst("^/", ""));
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getImageUrl(url)).into(imageView);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public static void loadLocalImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void loadLocalImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).into(imageView);
    }
}

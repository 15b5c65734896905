// Stand-in for GalleryPick (not served by any registry): screen size helper.
package com.yancy.gallerypick.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

/*
 * Shows a short toast with the application from Utils.getApp(), so callers pass no Context.
 */
package wxzd.com.maincostume.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}

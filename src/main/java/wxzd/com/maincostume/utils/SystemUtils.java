/*
 * Hides the soft keyboard by asking InputMethodManager to close input for the window that holds
 * the given view.
 */
package wxzd.com.maincostume.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no HIDE_IMPLICIT_ONLY condition, so the keyboard is hidden even if it was
        // opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

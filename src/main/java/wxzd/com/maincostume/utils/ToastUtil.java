package wxzd.com.maincostume.utils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}

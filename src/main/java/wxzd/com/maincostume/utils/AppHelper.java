/*
 * Filters repeated taps with one timestamp shared by every caller of isFastClick.
 */
package wxzd.com.maincostume.utils;

/**
 * 应用级辅助
 */
public final class AppHelper {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    private AppHelper() {
    }

    /**
     * 距上次点击不到 1 秒算连点; 只有不算连点的点击记为上次点击
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected tap leaves the timer alone: taps at 0, 600 and 1100 ms give false, true,
        // false.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

/*
 * Rounds half up to two decimals through the double's decimal string, so 2.675 becomes 2.68.
 */
package wxzd.com.maincostume.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 百度定位结果的处理
 */
public final class BaiduLocal {

    private BaiduLocal() {
    }

    /**
     * 保留两位小数 (四舍五入)
     */
    public static double format2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

/*
 * Reformats date strings and formats millisecond times; each call builds its own SimpleDateFormat
 * with the Chinese locale.
 */
package wxzd.com.maincostume.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 把一种格式的日期字符串转成另一种格式; 为空或解析不了时原样返回
     */
    public static String string2string(String date, String fromPattern, String toPattern) {
        // Null and empty input both give an empty string.
        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            // Text the source pattern cannot parse comes back unchanged, e.g. "2020/01/02" with
            // pattern yyyy-MM-dd.
            return date;
        }
    }

    /**
     * 毫秒时间转成字符串
     */
    public static String longToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

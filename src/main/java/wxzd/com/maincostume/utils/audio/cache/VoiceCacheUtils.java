/*
 * Singleton that formats byte counts as readable sizes.
 */
package wxzd.com.maincostume.utils.audio.cache;

import java.util.Locale;

/**
 * 语音缓存
 */
public final class VoiceCacheUtils {

    private static final VoiceCacheUtils INSTANCE = new VoiceCacheUtils();

    private VoiceCacheUtils() {
    }

    public static VoiceCacheUtils instance() {
        return INSTANCE;
    }

    /**
     * 字节数转成 B / KB / MB / GB, 保留两位小数
     */
    public String getFormatSize(long size) {
        // Below 1024 the count is printed whole, e.g. 512B.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until under 1024 or at GB: 1536 gives 1.50KB, 5 × 1024³ gives 5.00GB,
        // and larger values stay in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}

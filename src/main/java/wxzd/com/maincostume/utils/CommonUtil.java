package wxzd.com.maincostume.utils;

import java.lang.reflect.Field;

/**
 * 通用工具
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 反射读取 className 类里声明的 (可为私有) 字段 field 在 target 上的值; 读不到时返回 null
     */
    public static Object reflect(String className, Object target, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

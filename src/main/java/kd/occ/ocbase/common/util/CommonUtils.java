/*
 * Treats null and empty alike: each isNull overload is true for a null or zero-length collection
 * or array.
 */
package kd.occ.ocbase.common.util;

import java.util.Collection;

/**
 * <p>
 * 通用工具类
 * </p>
 */
public class CommonUtils {

    public static boolean isNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNull(Object[] array) {
        return array == null || array.length == 0;
    }
}

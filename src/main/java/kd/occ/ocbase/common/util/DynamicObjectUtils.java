/*
 * Reads DynamicObject values without failing on a null object, which gives null, 0 or a null
 * collection instead.
 */
package kd.occ.ocbase.common.util;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * <p>
 * 动态对象工具类
 * </p>
 */
public class DynamicObjectUtils {

    public static String getString(DynamicObject obj, String prop) {
        return obj == null ? null : obj.getString(prop);
    }

    public static long getPkValue(DynamicObject obj) {
        // The pk is cast to Number, so a reference with id 11 gives 11L and a non-numeric pk
        // throws ClassCastException.
        return obj == null ? 0L : ((Number) obj.getPkValue()).longValue();
    }

    /** The pk of the object referenced in prop. */
    public static long getPkValue(DynamicObject obj, String prop) {
        return obj == null ? 0L : getPkValue(obj.getDynamicObject(prop));
    }

    public static DynamicObjectCollection getDynamicObjectCollection(DynamicObject obj, String prop) {
        return obj == null ? null : obj.getDynamicObjectCollection(prop);
    }

    public static List<Long> getBaseDataIds(DynamicObjectCollection collection) {
        // Takes the fbasedataid reference of each row, 0 where a row has none; rows referencing 13
        // and 14 give [13, 14]. A null collection throws here.
        return collection.stream().map(row -> getPkValue(row, "fbasedataid")).collect(Collectors.toList());
    }
}

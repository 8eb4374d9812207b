// Stand-in for the platform's query filter: ANDed =, != and in conditions.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** A path through entry rows matches when any row does. */
    public boolean matches(DynamicObject obj) {
        // Only "=", "!=" and "in" are told apart and any other cp compares as equality, while the
        // platform's QFilter also has operators such as ">" and "like".
        Collection<?> values = "in".equals(cp) ? (Collection<?>) value : Collections.singleton(value);
        return values(obj, property).anyMatch(each -> values.stream().anyMatch(v -> Objects.equals(key(each), key(v))) != "!=".equals(cp))
                && ands.stream().allMatch(filter -> filter.matches(obj));
    }

    private static Stream<Object> values(DynamicObject obj, String path) {
        String[] parts = path.split("\\.", 2);
        if (parts.length > 1 && obj.get(parts[0]) instanceof DynamicObjectCollection) {
            return obj.getDynamicObjectCollection(parts[0]).stream().flatMap(row -> values(row, parts[1]));
        }
        return Stream.of(obj.get(path));
    }

    /** References compare by pk, the rest by text (1L equals 1). */
    private static String key(Object value) {
        return Objects.toString(value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value, null);
    }
}

// Stand-in for the platform's data object: an entity name and named properties kept in a map.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DynamicObject {

    private final String entityName;
    /**
     * Properties are kept in a plain map under any name, with no entity type behind them, whereas
     * the platform's DynamicObject accepts only properties declared by its entity type.
     */
    private final Map<String, Object> properties = new HashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void set(String name, Object value) {
        properties.put(name, value);
    }

    /** "ref.prop" reads through a referenced object. */
    public Object get(String name) {
        String[] path = name.split("\\.", 2);
        Object value = properties.get(path[0]);
        return path.length == 1 ? value : value instanceof DynamicObject ? ((DynamicObject) value).get(path[1]) : null;
    }

    public String getString(String name) {
        return Objects.toString(get(name), null);
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return value == null ? BigDecimal.ZERO : (BigDecimal) value;
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) properties.computeIfAbsent(name, k -> new DynamicObjectCollection());
    }

    public Object getPkValue() {
        return properties.getOrDefault("id", 0L);
    }
}

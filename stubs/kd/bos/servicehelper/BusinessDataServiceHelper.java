// Stand-in for the platform's data service: loads the objects that SaveServiceHelper keeps in memory.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static final Map<String, Map<Long, DynamicObject>> STORE = new HashMap<>();

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }

    /**
     * Ignores selectProperties and returns stored objects; the platform loads just the named
     * properties into new objects.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return STORE.getOrDefault(entityName, new HashMap<>()).values().stream()
                .filter(obj -> Arrays.stream(filters).allMatch(filter -> filter.matches(obj)))
                .toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        DynamicObject[] result = load(entityName, selectProperties, filters);
        return result.length == 0 ? null : result[0];
    }
}

// Stand-in for the platform's save service: keeps saved objects in memory for the run.
package kd.bos.servicehelper.operation;

import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

    private static long lastId;

    public static void save(DynamicObject[] objects) {
        for (DynamicObject obj : objects) {
            if (obj.getLong("id") == 0) {
                obj.set("id", ++lastId);
            }
            BusinessDataServiceHelper.STORE.computeIfAbsent(obj.getEntityName(), k -> new LinkedHashMap<>()).put(obj.getLong("id"), obj);
        }
    }
}

/*
 * Tells budget-controlled expense types by their control text: "1,2" or "1" counts, while a null
 * type, a null control, "" or " " do not.
 */
package kd.occ.ocmem.business.cost;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * <p>
 * 费用申请单帮助类
 * </p>
 */
public class CostAppFormHelper {

    /** 费用类型是否有预算控制维度（control："1" 组织，"2" 渠道） */
    public static boolean ifBudget(DynamicObject expenseType) {
        String control = expenseType == null ? null : expenseType.getString("control");
        return control != null && !control.trim().isEmpty();
    }
}

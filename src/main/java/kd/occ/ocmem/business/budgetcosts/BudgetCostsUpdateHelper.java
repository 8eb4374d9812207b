/*
 * Gives held budget amounts back one item at a time: each item's ocdbd_budgetbalance is loaded by
 * id, its availableamount raised by the item's amount and saved before the next item.
 */
package kd.occ.ocmem.business.budgetcosts;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.common.entity.BudgetCosts;

/**
 * <p>
 * 费用预算更新帮助类
 * </p>
 */
public class BudgetCostsUpdateHelper {

    /** 释放费用预算：把可用金额加回预算余额 */
    public static void releaseBudgetCosts(List<BudgetCosts> budgetCostsList) {
        for (BudgetCosts budgetCosts : budgetCostsList) {
            // An item without a budget balance releases nothing.
            if (budgetCosts.getId() == 0) {
                continue;
            }
            // Because each item is saved before the next one loads, two items on one balance both
            // count: 100 and 20 onto 500 give 620.
            QFilter filter = new QFilter("id", "=", budgetCosts.getId());
            DynamicObject balance = BusinessDataServiceHelper.loadSingle("ocdbd_budgetbalance", "id,availableamount", filter.toArray());
            balance.set("availableamount", balance.getBigDecimal("availableamount").add(budgetCosts.getAvailableAmount()));
            SaveServiceHelper.save(new DynamicObject[]{balance});
        }
    }
}

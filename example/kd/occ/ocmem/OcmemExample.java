/*
 * Runs the three jobs once on sample data and prints what they leave behind: the roll-rate rule
 * overlap check, the audit of a reimbursement bill into rebate account balances, and the release
 * of a cost application back to a budget balance. Each step saves only what its job has to find,
 * calls the job, then reads back and prints.
 */
package kd.occ.ocmem;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocmem.business.helper.RollRateRuleHelper;
import kd.occ.ocmem.business.money.MoneyIncomeHelper;

/**
 * <p>
 * 示例：以插件的方式调用三个作业
 * </p>
 */
public class OcmemExample {

    public static void main(String[] args) {
        // 1. A saved enabled rule, then a new rule that overlaps it and one that doesn't.
        DynamicObject[] rules = new DynamicObject[3];
        for (int i = 0; i < rules.length; i++) {
            // R001 and R002 share expense type 1; R003 has type 2.
            rules[i] = BusinessDataServiceHelper.newDynamicObject("ocmem_rollraterule");
            rules[i].set("number", "R00" + (i + 1));
            rules[i].set("enable", "1");
            // Integer division maps i = 0, 1, 2 to ids 1, 1, 2.
            rules[i].getDynamicObjectCollection("entryentity").addNew().set("expensetypeid", ref(i / 2 + 1));
        }
        // Only R001 is saved, so it is the one stored rule the check can find; R002 and R003 are
        // checked without being saved.
        SaveServiceHelper.save(new DynamicObject[]{rules[0]});
        // RollRateRuleHelperTest expects text containing the overlapped rule's number when rules
        // overlap, and null when an expense type differs.
        System.out.println("Overlapping rule: " + RollRateRuleHelper.getValidatorResult(rules[1]));
        System.out.println("Other rule: " + RollRateRuleHelper.getValidatorResult(rules[2]));

        // 2. Audit of a reimbursement bill with two entries.
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("ocmem_mc_reimburse");
        for (long accountTypeId = 11; accountTypeId <= 12; accountTypeId++) {
            DynamicObject entry = bill.getDynamicObjectCollection("entrys").addNew();
            entry.set("entryaccountid", ref(accountTypeId));
            // accountTypeId * 10 gives approved amounts 110 and 120.
            entry.set("amtapproved", new BigDecimal(accountTypeId * 10));
        }
        MoneyIncomeHelper.batchUpdateRebateAccountListByAudit(new DynamicObject[]{bill});
        // An empty filter array sets no condition, so every stored rebate account is printed.
        for (DynamicObject account : BusinessDataServiceHelper.load("ocdbd_rebateaccount", "id", new QFilter[0])) {
            System.out.println("Rebate account type " + account.get("accounttype") + ": balance " + account.get("balance"));
        }

        // 3. Release of a cost application against budget balance B1.
        DynamicObject balance = BusinessDataServiceHelper.newDynamicObject("ocdbd_budgetbalance");
        balance.set("number", "B1");
        balance.set("availableamount", new BigDecimal(500));
        SaveServiceHelper.save(new DynamicObject[]{balance});
        System.out.println("Budget balance before: " + balance.get("availableamount"));
        DynamicObject apply = BusinessDataServiceHelper.newDynamicObject("ocmem_marketcost_apply");
        DynamicObject entry = apply.getDynamicObjectCollection("entryentity").addNew();
        entry.set("rowexpensetype", ref(501));
        // A non-blank control makes CostAppFormHelper.ifBudget true for this expense type.
        entry.getDynamicObject("rowexpensetype").set("control", "1,2");
        entry.set("amount", new BigDecimal(100));
        entry.set("balancenumber", "B1");
        // false selects release, not close; MoneyIncomeHelperTest expects release to add the
        // entry's amount, 500 + 100 = 600 for this same first entry, and close to add
        // amtunapproved instead.
        MoneyIncomeHelper.releaseBudgetCostsByCostApply(new DynamicObject[]{apply}, false);
        balance = BusinessDataServiceHelper.loadSingle("ocdbd_budgetbalance", "id", new QFilter("number", "=", "B1").toArray());
        System.out.println("Budget balance after: " + balance.get("availableamount"));
    }

    private static DynamicObject ref(long id) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("bd_ref");
        obj.set("id", id);
        return obj;
    }
}

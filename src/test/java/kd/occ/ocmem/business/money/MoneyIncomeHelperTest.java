/*
 * Checks MoneyIncomeHelper by what its jobs leave stored: audit posts a reimbursement bill's
 * approved amounts into ocdbd_rebateaccount balances, and release adds cost application amounts
 * back onto ocdbd_budgetbalance. Each test builds data, runs a job and compares saved(), a text
 * dump of every stored object of one entity, with an expected string.
 */
package kd.occ.ocmem.business.money;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class MoneyIncomeHelperTest {

    @Test
    public void auditPostsApprovedAmountsOfEntriesWithAccountType() {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("ocmem_mc_reimburse");
        bill.set("orderchannel", ref(301));
        bill.getDynamicObject("orderchannel").set("customer", ref(401));
        bill.set("settleorgid", ref(101));
        bill.set("currency", ref(1));
        // Rows of account type and approved amount: the null-type row with 50 must not post, and
        // the 0 row on type 11 leaves it at 100.
        Object[][] entries = {{ref(11), "100"}, {ref(11), "0"}, {null, "50"}, {ref(12), "30.5"}};
        for (Object[] values : entries) {
            DynamicObject entry = bill.getDynamicObjectCollection("entrys").addNew();
            entry.set("entryaccountid", values[0]);
            entry.set("amtapproved", new BigDecimal((String) values[1]));
        }
        MoneyIncomeHelper.batchUpdateRebateAccountListByAudit(new DynamicObject[]{bill});
        String[] props = {"customer", "channel", "org", "currency", "accounttype", "balance"};
        // Customer 401 is expected from the channel's customer; accounts appear in the order they
        // were first saved.
        assertEquals("401/301/101/1/11/100/ 401/301/101/1/12/30.5/ ", saved("ocdbd_rebateaccount", props));
        MoneyIncomeHelper.batchUpdateRebateAccountListByAudit(new DynamicObject[]{bill});
        // A second audit adds onto the same two accounts: 100 + 100 = 200 and 30.5 + 30.5 = 61.0,
        // BigDecimal keeping one decimal place.
        assertEquals("401/301/101/1/11/200/ 401/301/101/1/12/61.0/ ", saved("ocdbd_rebateaccount", props));
    }

    @Test
    public void releaseAddsBudgetedAmountAndCloseAddsUnapprovedAmount() {
        MoneyIncomeHelper.releaseBudgetCostsByCostApply(new DynamicObject[]{costApply("B1")}, false);
        MoneyIncomeHelper.releaseBudgetCostsByCostApply(new DynamicObject[]{costApply("B2")}, true);
        // B1 gains 100 from the first row's amount; B2, closed, gains that row's amtunapproved of
        // 40, so the zero-amount row's 40 is left out too.
        assertEquals("B1/600/ B2/540/ ", saved("ocdbd_budgetbalance", "number", "availableamount"));
    }

    /**
     * Passes if neither job throws on a null or empty array.
     */
    @Test
    public void nullOrEmptyInputIsSkipped() {
        MoneyIncomeHelper.releaseBudgetCostsByCostApply(null, true);
        MoneyIncomeHelper.releaseBudgetCostsByCostApply(new DynamicObject[0], false);
        MoneyIncomeHelper.batchUpdateRebateAccountListByAudit(null);
        MoneyIncomeHelper.batchUpdateRebateAccountListByAudit(new DynamicObject[0]);
    }

    /**
     * Joins each object's props with "/" and ends each object with a space, in store order; B1 at
     * 600 gives "B1/600/ ".
     */
    private static String saved(String entityName, String... props) {
        String saved = "";
        for (DynamicObject obj : BusinessDataServiceHelper.load(entityName, "id", new QFilter[0])) {
            for (String prop : props) {
                saved += obj.get(prop) + "/";
            }
            saved += " ";
        }
        return saved;
    }

    /** Only the first entry is released, onto a new balance of 500. */
    private static DynamicObject costApply(String balanceNumber) {
        DynamicObject balance = BusinessDataServiceHelper.newDynamicObject("ocdbd_budgetbalance");
        balance.set("number", balanceNumber);
        balance.set("availableamount", new BigDecimal("500"));
        SaveServiceHelper.save(new DynamicObject[]{balance});
        DynamicObject apply = BusinessDataServiceHelper.newDynamicObject("ocmem_marketcost_apply");
        // Each row holds control, amount and balance number: row 2 has a blank control, row 3 a
        // zero amount, row 4 a balance number that is never saved.
        String[][] entries = {{"1,2", "100", balanceNumber}, {" ", "70", balanceNumber}, {"1", "0", balanceNumber}, {"2", "20", "unknown"}};
        for (String[] values : entries) {
            DynamicObject entry = apply.getDynamicObjectCollection("entryentity").addNew();
            entry.set("rowexpensetype", ref(501));
            entry.getDynamicObject("rowexpensetype").set("control", values[0]);
            entry.set("amount", new BigDecimal(values[1]));
            entry.set("amtunapproved", new BigDecimal("40"));
            entry.set("balancenumber", values[2]);
        }
        return apply;
    }

    private static DynamicObject ref(long id) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("bd_ref");
        obj.set("id", id);
        return obj;
    }
}

/*
 * Converts marketing expense bills into batch requests for other services.
 * batchUpdateRebateAccountListByAudit maps qualifying reimbursement entries to AccountRecord
 * objects and sends them in one call to the rebate account pool service.
 * releaseBudgetCostsByCostApply builds a BudgetCosts for each budget-controlled cost application
 * entry with a positive amount and hands the whole list to BudgetCostsUpdateHelper at once.
 * buildBudgetCosts also looks up the budget balance id by number, so it queries the database once
 * per qualifying entry. The class holds no state.
 */
package kd.occ.ocmem.business.money;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.occ.ocbase.common.entity.AccountRecord;
import kd.occ.ocbase.common.entity.BudgetCosts;
import kd.occ.ocbase.common.entity.ItemSup;
import kd.occ.ocbase.common.enums.AccountUpdateTypeEnum;
import kd.occ.ocbase.common.util.CommonUtils;
import kd.occ.ocbase.common.util.DynamicObjectUtils;
import kd.occ.ocmem.business.budgetcosts.BudgetCostsUpdateHelper;
import kd.occ.ocmem.business.cost.CostAppFormHelper;

import org.apache.commons.collections.CollectionUtils;

/**
 * <p>
 *   由费用报销单构造的收支信息
 * </p>
 */
public class MoneyIncomeHelper {

    /**
     *  批量更新rebateaccountlist返利台账
     * @param billDynObjs 费用报销单的动态对象们
     */
    public static void batchUpdateRebateAccountListByAudit(DynamicObject[] billDynObjs){
        List<AccountRecord> accountRecordList = getAccountRecordList(billDynObjs);
        // getAccountRecordList always returns a list, even for null input, so this check concerns
        // whether any entry produced a record before the remote service is dispatched.
        if(!CommonUtils.isNull(accountRecordList)){
            // 批量更新返利台账
            DispatchServiceHelper.invokeBizService("occ", "occba", "Occba_RebateAccountPoolService",
                    "batchUpdateRebateAccountList", new Object[]{accountRecordList});
        }
    }

    /**
     * 释放费用预算
     * @param costApplyDynObjs 费用申请单的动态对象们
     * @param isClose 是否是关闭
     */
    public static void releaseBudgetCostsByCostApply(DynamicObject[] costApplyDynObjs, boolean isClose){
        // Null or empty input returns at once, without loading anything or calling the budget
        // helper.
        if(CommonUtils.isNull(costApplyDynObjs)){
            return;
        }

        List<BudgetCosts> budgetCostsList = new ArrayList<>(costApplyDynObjs.length);
        for (DynamicObject info : costApplyDynObjs) {
            DynamicObjectCollection entryCollection = info.getDynamicObjectCollection("entryentity");
            for (DynamicObject eachEntry : entryCollection) {
                DynamicObject expenseType = eachEntry.getDynamicObject("rowexpensetype");
                // The entry's "amount" decides eligibility even when closing; only the value
                // released changes below.
                BigDecimal availableAmount = eachEntry.getBigDecimal("amount");

                // 费用预算的项目的处理
                if(CostAppFormHelper.ifBudget(expenseType) &&
                        availableAmount.compareTo(BigDecimal.ZERO)>0){
                    // 关闭时，按未核准金额回补
                    if(isClose){
                        // On close the unapproved portion is released instead of the full amount.
                        // Example: amount 100 and amtunapproved 30 with isClose true releases 30,
                        // while an entry with amount 0 is skipped even if amtunapproved is
                        // positive.
                        availableAmount = eachEntry.getBigDecimal("amtunapproved");
                    }

                    // 构建子项信息
                    BudgetCosts anewBudgetCost = buildBudgetCosts(info, expenseType, eachEntry, availableAmount);

                    // One BudgetCosts is created per qualifying entry, so a bill with several
                    // budget-controlled rows adds several items.
                    budgetCostsList.add(anewBudgetCost);
                }
            }

        }

        // Skips the release call when no entry was budget-controlled with a positive amount.
        if(!CollectionUtils.isEmpty(budgetCostsList)){
            // 批量释放费用预算
            BudgetCostsUpdateHelper.releaseBudgetCosts(budgetCostsList);
        }
    }

    /**
     * 构建子项信息
     * @param info
     * @param expenseType
     * @param detail
     * @param availableAmount
     * @return
     */
    private static BudgetCosts buildBudgetCosts(DynamicObject info, DynamicObject expenseType, DynamicObject detail, BigDecimal availableAmount) {
        BudgetCosts budgetCost = new BudgetCosts();

        // 组织、渠道的赋值
        String control = expenseType.getString("control");
        // The control value is tested by substring: containing "1" sets the organisation from
        // costdept, containing "2" sets the channel from orderchannel. A value containing both
        // sets both, and one containing neither leaves both unset.
        if(control.contains("1")){
            budgetCost.setOrgId( DynamicObjectUtils.getPkValue(info,"costdept"));
        }
        if(control.contains("2")){
            budgetCost.setChannelId( DynamicObjectUtils.getPkValue(info,"orderchannel"));
        }

        // The source bill is always recorded as the cost application entity, whatever bill was
        // passed in.
        budgetCost.setSourceBill("ocmem_marketcost_apply");
        budgetCost.setSourceBillNo(info.getString("billno"));
        budgetCost.setNumber(info.getString("number"));
        budgetCost.setAvailableAmount(availableAmount);
        budgetCost.setDateTime(info.getDate("billdate"));
        budgetCost.setBudgetYearId(DynamicObjectUtils.getPkValue(info,"budgetyear"));
        budgetCost.setFeeTypeId( DynamicObjectUtils.getPkValue(expenseType) );
        budgetCost.setCurrencyId( DynamicObjectUtils.getPkValue(info, "currency") );
        // 获取预算余额id
        QFilter filter = new QFilter("number", "=", detail.getString("balancenumber"));
        DynamicObject budgetBalance = BusinessDataServiceHelper.loadSingle("ocdbd_budgetbalance", "id", filter.toArray());
        if(budgetBalance!=null){
            budgetCost.setId(DynamicObjectUtils.getPkValue(budgetBalance));
        }
        return budgetCost;
    }


    /**
     * 将费用报销单据动态对象们，转成账户的操作对象
     * @param billDynObjs
     * @return List<AccountRecord>
     */
    private static List<AccountRecord> getAccountRecordList(DynamicObject[] billDynObjs){
        List<AccountRecord> accountRecordList = new ArrayList<>(10);
        if(!CommonUtils.isNull(billDynObjs)){
            for (DynamicObject billDynObj : billDynObjs) {
                // 获取费用报销单明细dynamic
                DynamicObjectCollection recEntryColl = billDynObj.getDynamicObjectCollection("entrys");
                for (DynamicObject entryDynObj : recEntryColl) {

                    // A primary key of 0 marks an entry with no account type.
                    long accountTypeId = DynamicObjectUtils.getPkValue(entryDynObj, "entryaccountid");
                    BigDecimal amtApproved = entryDynObj.getBigDecimal("amtapproved");
                    // 过滤掉没有 账户或者 金额为0的
                    if( accountTypeId != 0 && BigDecimal.ZERO.compareTo(amtApproved) != 0){
                        AccountRecord accountRecord = new AccountRecord();
                        // The customer comes from the customer field of the bill's order channel,
                        // not from the bill itself.
                        accountRecord.setCustomerId(DynamicObjectUtils.getPkValue(billDynObj.getDynamicObject("orderchannel"),"customer"));
                        accountRecord.setChannelId(DynamicObjectUtils.getPkValue(billDynObj,"orderchannel"));
                        accountRecord.setSourceBillNo(billDynObj.getString("billno"));
                        accountRecord.setSourceBillId(DynamicObjectUtils.getPkValue(billDynObj));
                        accountRecord.setSourceEntryId(DynamicObjectUtils.getPkValue(entryDynObj));
                        accountRecord.setOrgId(DynamicObjectUtils.getPkValue(billDynObj,"settleorgid"));
                        accountRecord.setCurrencyId(DynamicObjectUtils.getPkValue(billDynObj,"currency"));
                        accountRecord.setBillEntity("ocmem_mc_reimburse");
                        accountRecord.setSourceBillNo(billDynObj.getString("billno"));
                        accountRecord.setAccountType(accountTypeId);
                        accountRecord.setAmount(amtApproved);
                        // Every record uses the settlement-payment update type and sets both
                        // auto-create flags to true.
                        accountRecord.setUpdateType(AccountUpdateTypeEnum.settlementPayment.getValue());
                        accountRecord.setIsAutoCreateRebateAccount(true);
                        accountRecord.setIsAutoCreateItemSupp(true);
                        accountRecord.setRemarks(DynamicObjectUtils.getString(billDynObj,"reasons"));
                        // Each record carries exactly one ItemSup, describing the entry's item,
                        // material, auxiliary property, base unit and verified quantity.
                        List<ItemSup> supList = new ArrayList<>(1);
                        ItemSup itemSup = new ItemSup();
                        itemSup.setItemId(DynamicObjectUtils.getPkValue(entryDynObj,"iteminfo"));
                        itemSup.setMaterialId(DynamicObjectUtils.getPkValue(entryDynObj,"material"));
                        itemSup.setAuxptyId(DynamicObjectUtils.getPkValue(entryDynObj,"auxptyid"));
                        itemSup.setUnitId(DynamicObjectUtils.getPkValue(entryDynObj,"baseunit"));
                        itemSup.setUpdateQty(entryDynObj.getBigDecimal("verifiedqty"));
                        supList.add(itemSup);
                        accountRecord.setSupList(supList);
                        accountRecordList.add(accountRecord);
                    }
                }
            }
        }

        return accountRecordList;
    }

}

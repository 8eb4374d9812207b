/*
 * Carries one change to a rebate account: the account's keys (customer, channel, org, currency,
 * account type), the amount, the source bill and entry behind it, and item lines in supList.
 * Records go as a list to batchUpdateRebateAccountList; the shown RebateAccountPoolService finds
 * the account whose five keys all match, creates one if none does, and adds amount to its balance.
 */
package kd.occ.ocbase.common.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 账户的操作记录
 * </p>
 */
public class AccountRecord {

    /**
     * Ids read 0 when not set, and 0 is then matched like any other key value, so such records
     * share one account.
     */
    private long customerId;
    private long channelId;
    private long orgId;
    private long currencyId;
    /**
     * Each type keeps its own balance: in the test, types 11 and 12 of one customer end at 100 and
     * 30.5.
     */
    private long accountType;
    /**
     * Added to the balance as is, so a second post of 100 takes it to 200 and a negative amount
     * lowers it.
     */
    private BigDecimal amount;
    private String sourceBillNo;
    private long sourceBillId;
    private long sourceEntryId;
    private String billEntity;
    private String updateType;
    private boolean isAutoCreateRebateAccount;
    private boolean isAutoCreateItemSupp;
    private String remarks;
    private List<ItemSup> supList;

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }

    public long getAccountType() {
        return accountType;
    }

    public void setAccountType(long accountType) {
        this.accountType = accountType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setSourceBillNo(String sourceBillNo) {
        this.sourceBillNo = sourceBillNo;
    }

    public void setSourceBillId(long sourceBillId) {
        this.sourceBillId = sourceBillId;
    }

    public void setSourceEntryId(long sourceEntryId) {
        this.sourceEntryId = sourceEntryId;
    }

    public void setBillEntity(String billEntity) {
        this.billEntity = billEntity;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setIsAutoCreateRebateAccount(boolean isAutoCreateRebateAccount) {
        this.isAutoCreateRebateAccount = isAutoCreateRebateAccount;
    }

    public void setIsAutoCreateItemSupp(boolean isAutoCreateItemSupp) {
        this.isAutoCreateItemSupp = isAutoCreateItemSupp;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSupList(List<ItemSup> supList) {
        this.supList = supList;
    }
}

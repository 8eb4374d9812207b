/*
 * Describes one amount held on a budget balance: which balance (id), how much (availableAmount),
 * and the org, channel, fee type, budget year, currency and source bill it belongs to.
 * BudgetCostsUpdateHelper.releaseBudgetCosts reads only id and availableAmount.
 */
package kd.occ.ocbase.common.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 费用预算的子项信息
 * </p>
 */
public class BudgetCosts {

    /**
     * Id of the ocdbd_budgetbalance to credit; the default 0 means no balance, and release skips
     * the item.
     */
    private long id;
    /**
     * Added to the balance's availableamount on release: 100 onto 500 leaves 600.
     */
    private BigDecimal availableAmount;
    private long orgId;
    private long channelId;
    private String sourceBill;
    private String sourceBillNo;
    private String number;
    private Date dateTime;
    private long budgetYearId;
    private long feeTypeId;
    private long currencyId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setSourceBill(String sourceBill) {
        this.sourceBill = sourceBill;
    }

    public void setSourceBillNo(String sourceBillNo) {
        this.sourceBillNo = sourceBillNo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setBudgetYearId(long budgetYearId) {
        this.budgetYearId = budgetYearId;
    }

    public void setFeeTypeId(long feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }
}

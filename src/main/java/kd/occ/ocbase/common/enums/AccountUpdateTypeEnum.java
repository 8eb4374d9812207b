/*
 * Lists account update types with the string codes they carry; settlementPayment carries "1", read
 * through getValue.
 */
package kd.occ.ocbase.common.enums;

/**
 * <p>
 * 账户更新类型
 * </p>
 */
public enum AccountUpdateTypeEnum {

    settlementPayment("1");

    private final String value;

    AccountUpdateTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

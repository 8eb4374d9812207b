/*
 * Holds one item line of an AccountRecord's supList: the ids of item, material, auxpty and unit,
 * as longs that read 0 when unset, and the quantity updateQty.
 */
package kd.occ.ocbase.common.entity;

import java.math.BigDecimal;

/**
 * <p>
 * 账户记录的商品补充信息
 * </p>
 */
public class ItemSup {

    private long itemId;
    private long materialId;
    private long auxptyId;
    private long unitId;
    private BigDecimal updateQty;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setAuxptyId(long auxptyId) {
        this.auxptyId = auxptyId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUpdateQty(BigDecimal updateQty) {
        this.updateQty = updateQty;
    }
}

/*
 * Checks a roll-rate rule against the other enabled rules in "ocmem_rollraterule" for an
 * overlapping definition, and returns a formatted message naming the first conflicting rule's
 * number, or null when there is none. getValidatorResult joins one filter per dimension with AND:
 * item or item class, organisation range, channel range and expense types. Each builder copies the
 * rule's own range code and, for specific codes, adds an "in" condition over ids that getIdList
 * reads from the rule's entries.
 */
package kd.occ.ocmem.business.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.occ.ocbase.common.pagemodel.ocmem.OcmemRollRateRule;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * <p>
 * 变动费率帮助类
 * </p>
 */
public class RollRateRuleHelper {

    /**
     * 校验规则
     * @param rollRateRule
     * @return error
     */
    public static String getValidatorResult(DynamicObject rollRateRule) {
        // 筛选出 费率包含的 费用组成项或费用类型 都与 当前单据一致的非禁用单据
        QFilter filter = new QFilter("id", "!=", rollRateRule.getPkValue());
        // Excluding the rule's own id stops a saved rule from matching itself, and only enabled
        // rules count as conflicts.
        filter.and("enable", "=", "1");
        // Because the filters are joined with AND, a rule conflicts only when it overlaps on every
        // dimension at once; each "in" matches when any single id is shared.
        filter.and(buildItemFilter(rollRateRule));
        filter.and(buildOrgFilter(rollRateRule));
        filter.and(buildChannelFilter(rollRateRule));
        filter.and(buildExpenseTypeFilter(rollRateRule));

        // Only id and number are loaded, and only the first match is reported even if several
        // rules overlap.
        DynamicObject[] result = BusinessDataServiceHelper.load("ocmem_rollraterule","id,number", filter.toArray());
        if (result != null && result.length > 0) {
            return String.format(ResManager.loadKDString("当前变动费率规则的方案适用范围/适用渠道范围/商品/分类/费用类型分配比例存在重复定义，关联规则编号为%1$s，请先进行修改。", "RollRateRuleHelper_0", "occ-ocmem-business", new Object[0]),
                    result[0].getString("number"));
        }

        // Null signals that no other enabled rule overlaps this one.
        return null;
    }

    /**
     * 构建商品/商品分类过滤条件
     * @param rollRateRule 费率规则
     * @return 商品/商品分类过滤条件
     */
    private static QFilter buildItemFilter(DynamicObject rollRateRule) {
        String rateSetting = DynamicObjectUtils.getString(rollRateRule, "ratesetting");
        QFilter filter = new QFilter("ratesetting", "=", rateSetting);
        // The code is compared ignoring case. "A" also requires the same item and "B" the same
        // item class; any other code matches on the rate setting value alone.
        if ("A".equalsIgnoreCase(rateSetting)){
            filter.and("itemid", "=", DynamicObjectUtils.getPkValue(rollRateRule, "itemid"));
        }else if ("B".equalsIgnoreCase(rateSetting)){
            filter.and("itemclass", "=", DynamicObjectUtils.getPkValue(rollRateRule, "itemclass"));
        }
        return filter;
    }

    /**
     * 构建适用组织过滤条件
     * @param rollRateRule 费率规则
     * @return 适用组织过滤条件
     */
    private static QFilter buildOrgFilter(DynamicObject rollRateRule) {
        String useRange = DynamicObjectUtils.getString(rollRateRule, "userange");
        QFilter filter = new QFilter("userange", "=", useRange);
        if ("B".equalsIgnoreCase(useRange)){
            DynamicObjectCollection orgDetail = rollRateRule.getDynamicObjectCollection("useorgentity");
            // For range "B", another rule matches if any of its organisation entries holds one of
            // this rule's organisations; other range codes match on the code alone.
            filter.and(OcmemRollRateRule.EF_useorgentity_useorg, "in", getIdList(orgDetail, "useorg"));
        }
        return filter;
    }

    /**
     * 构建适用渠道过滤条件
     * @param rollRateRule 费率规则
     * @return 适用渠道过滤条件
     */
    private static QFilter buildChannelFilter(DynamicObject rollRateRule) {
        String channelRange = DynamicObjectUtils.getString(rollRateRule, "channelrange");
        QFilter filter = new QFilter("channelrange", "=", channelRange);
        // Range "B" compares the multi-select channel types by base data id, and "C" compares the
        // channels listed in the channel entry; other codes match on the code alone.
        if ("B".equalsIgnoreCase(channelRange)){
            DynamicObjectCollection channelTypeList = rollRateRule.getDynamicObjectCollection("channeltype");
            filter.and(OcmemRollRateRule.F_channeltype_basedataid, "in", DynamicObjectUtils.getBaseDataIds(channelTypeList));
        }else if ("C".equalsIgnoreCase(channelRange)){
            DynamicObjectCollection channelDetailList = DynamicObjectUtils.getDynamicObjectCollection(rollRateRule, "channelentity");
            filter.and(OcmemRollRateRule.EF_channelentity_channel, "in", getIdList(channelDetailList, "channel"));
        }
        return filter;
    }

    /**
     * 构建费用类型过滤条件
     * @param rollRateRule 费率规则
     * @return 费用类型过滤条件
     */
    private static QFilter buildExpenseTypeFilter(DynamicObject rollRateRule) {
        DynamicObjectCollection expenseTypeList = rollRateRule.getDynamicObjectCollection("entryentity");
        // Unlike the other builders, this condition is added whatever the ranges are, so expense
        // types are always part of the overlap test.
        return new QFilter(OcmemRollRateRule.EF_entry_expensetypeid, "in", getIdList(expenseTypeList, "expensetypeid"));
    }

    /**
     * 批量获取指定字段的ID
     * @param collection 分录集合
     * @param colName 字段名
     * @return ID列表
     */
    private static List<Long> getIdList(DynamicObjectCollection collection, String colName){
        List<Long> idList = new ArrayList<>();
        // A null or empty collection yields an empty list; otherwise each row gives the id of the
        // base data referenced by colName, read through the "colName.id" path, and duplicate ids
        // are kept.
        if (!CollectionUtils.isEmpty(collection)){
            return collection.stream().map(s -> s.getLong(colName + ".id")).collect(Collectors.toList());
        }
        return idList;
    }

}

/*
 * Names dotted paths from a roll-rate rule into its entry collections, the same entries the test
 * fills: use orgs, channels, channel types and expense types.
 */
package kd.occ.ocbase.common.pagemodel.ocmem;

/**
 * <p>
 * 变动费率规则的字段路径
 * </p>
 */
public class OcmemRollRateRule {

    public static final String EF_useorgentity_useorg = "useorgentity.useorg";
    public static final String F_channeltype_basedataid = "channeltype.fbasedataid";
    public static final String EF_channelentity_channel = "channelentity.channel";
    public static final String EF_entry_expensetypeid = "entryentity.expensetypeid";
}

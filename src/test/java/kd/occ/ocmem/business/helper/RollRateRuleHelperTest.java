/*
 * Checks RollRateRuleHelper.getValidatorResult, expected to give text naming a stored enabled rule
 * that overlaps the one passed in, or null. rule() builds rules under setting "A" or "B" and
 * save() stores them where the check finds them; stored rules persist across tests, so each test
 * uses its own ids.
 */
package kd.occ.ocmem.business.helper;

import static kd.occ.ocmem.business.helper.RollRateRuleHelper.getValidatorResult;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class RollRateRuleHelperTest {

    @Test
    public void reportsTheOverlappingRuleButNotTheRuleItself() {
        DynamicObject saved = save(rule("R001", "A", 1, 2, 3, 4));
        DynamicObject other = rule("R002", "A", 1, 2, 3, 4);
        // Adding expense type 9 shows that one shared expense type out of several is enough to
        // overlap.
        other.getDynamicObjectCollection("entryentity").addNew().set("expensetypeid", ref(9));
        assertTrue(getValidatorResult(other).contains("R001"));
        // saved is a stored enabled rule, so null here means the check does not report a rule
        // against itself.
        assertNull(getValidatorResult(saved));
    }

    @Test
    public void disabledOrDifferingRulesDoNotOverlapUnderEitherSetting() {
        for (String setting : new String[]{"A", "B"}) {
            // Ids 11 to 14 keep this test clear of the rules the other test stores with 1 to 4.
            DynamicObject saved = save(rule("R011", setting, 11, 12, 13, 14));
            assertTrue(getValidatorResult(rule("R012", setting, 11, 12, 13, 14)).contains("R011"));
            // Each row swaps one of item, org, channel and expense type for 19, so all four must
            // match to overlap.
            for (long[] ids : new long[][]{{19, 12, 13, 14}, {11, 19, 13, 14}, {11, 12, 19, 14}, {11, 12, 13, 19}}) {
                assertNull(getValidatorResult(rule("R012", setting, ids)));
            }
            // Disabling clears the overlap; R011 stays stored disabled, so under "B" the copy
            // saved under "A" cannot match.
            saved.set("enable", "0");
            save(saved);
            assertNull(getValidatorResult(rule("R012", setting, 11, 12, 13, 14)));
        }
    }

    /** Ids of item (class under "B"), org, channel (type under "B") and expense type. */
    private static DynamicObject rule(String number, String setting, long... ids) {
        // "A" sets itemid and lists channels in channelentity; "B" sets itemclass and lists
        // channel types in channeltype by fbasedataid.
        boolean itemAndChannels = "A".equals(setting);
        DynamicObject rule = BusinessDataServiceHelper.newDynamicObject("ocmem_rollraterule");
        rule.set("number", number);
        rule.set("enable", "1");
        rule.set("ratesetting", setting);
        rule.set(itemAndChannels ? "itemid" : "itemclass", ref(ids[0]));
        rule.set("userange", "B");
        rule.getDynamicObjectCollection("useorgentity").addNew().set("useorg", ref(ids[1]));
        rule.set("channelrange", itemAndChannels ? "C" : "B");
        DynamicObject channel = rule.getDynamicObjectCollection(itemAndChannels ? "channelentity" : "channeltype").addNew();
        channel.set(itemAndChannels ? "channel" : "fbasedataid", ref(ids[2]));
        rule.getDynamicObjectCollection("entryentity").addNew().set("expensetypeid", ref(ids[3]));
        return rule;
    }

    private static DynamicObject ref(long id) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("bd_ref");
        obj.set("id", id);
        return obj;
    }

    private static DynamicObject save(DynamicObject obj) {
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }
}

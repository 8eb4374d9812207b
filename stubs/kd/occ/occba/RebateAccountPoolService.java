// Replacement of the occba app's rebate account pool service: posts records to ocdbd_rebateaccount balances.
package kd.occ.occba;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.common.entity.AccountRecord;

public class RebateAccountPoolService {

    public void batchUpdateRebateAccountList(List<AccountRecord> records) {
        for (AccountRecord record : records) {
            DynamicObject account = BusinessDataServiceHelper.newDynamicObject("ocdbd_rebateaccount");
            account.set("customer", record.getCustomerId());
            account.set("channel", record.getChannelId());
            account.set("org", record.getOrgId());
            account.set("currency", record.getCurrencyId());
            account.set("accounttype", record.getAccountType());
            QFilter filter = new QFilter("customer", "=", record.getCustomerId());
            for (String key : new String[]{"channel", "org", "currency", "accounttype"}) {
                filter.and(key, "=", account.get(key));
            }
            DynamicObject saved = BusinessDataServiceHelper.loadSingle("ocdbd_rebateaccount", "id,balance", filter.toArray());
            account = saved == null ? account : saved;
            account.set("balance", account.getBigDecimal("balance").add(record.getAmount()));
            SaveServiceHelper.save(new DynamicObject[]{account});
        }
    }
}

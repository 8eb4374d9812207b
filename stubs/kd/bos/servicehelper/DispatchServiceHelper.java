// Stand-in for the platform's service dispatcher: calls the local replacement of the rebate account pool service.
package kd.bos.servicehelper;

import java.util.List;

import kd.occ.ocbase.common.entity.AccountRecord;
import kd.occ.occba.RebateAccountPoolService;

public class DispatchServiceHelper {

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        // Runs just this service locally, ignoring cloudId and appId; others throw.
        if ("Occba_RebateAccountPoolService".equals(serviceName) && "batchUpdateRebateAccountList".equals(methodName)) {
            new RebateAccountPoolService().batchUpdateRebateAccountList((List<AccountRecord>) params[0]);
            return null;
        }
        throw new IllegalArgumentException("Unknown service: " + serviceName + "." + methodName);
    }
}

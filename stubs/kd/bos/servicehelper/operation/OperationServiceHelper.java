// Stand-in: platform API; the one operation run here is delete.
package kd.bos.servicehelper.operation;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.Store;
public class OperationServiceHelper {
	public static OperationResult executeOperate(String operation, String entity, Object[] pks, Object option) {
		return new OperationResult(Store.delete(entity, pks));
	}
}

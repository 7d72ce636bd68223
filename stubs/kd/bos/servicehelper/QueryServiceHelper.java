// Stand-in: platform API.
package kd.bos.servicehelper;
import java.util.stream.Collectors;
import kd.bos.algo.*;
import kd.bos.orm.Store;
import kd.bos.orm.query.QFilter;
public class QueryServiceHelper {
	public static boolean exists(String entity, QFilter[] filters) { return !Store.query(entity, filters).isEmpty(); }
	/**
	 * The algorithm key, field list and order are ignored, unlike the platform query.
	 */
	public static DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
		return new DataSet(Store.query(entity, filters).stream().map(Row::new).collect(Collectors.toList()));
	}
}

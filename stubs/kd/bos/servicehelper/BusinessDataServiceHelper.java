// Stand-in: platform API.
package kd.bos.servicehelper;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.Store;
import kd.bos.orm.query.QFilter;
public class BusinessDataServiceHelper {
	public static DynamicObject newDynamicObject(String entity) { return new DynamicObject(MetadataServiceHelper.getDataEntityType(entity)); }
	/**
	 * The field list is ignored, so whole records come back rather than only the named fields.
	 */
	public static DynamicObject[] load(String entity, String fields, QFilter[] filters) { return Store.query(entity, filters).toArray(new DynamicObject[0]); }
	public static DynamicObject loadSingleFromCache(Object pk, String entity) { return Store.get(entity, pk); }
}

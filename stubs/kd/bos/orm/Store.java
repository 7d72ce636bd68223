// Stand-in: platform ORM.
package kd.bos.orm;
import java.io.*;
import java.util.*;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.Property;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.entity.property.TreeEntryProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
/**
 * Every entity is kept in process memory, keyed by primary key, and callers get copies. All data
 * goes with the process, unlike the platform ORM, which works against a database.
 */
public class Store {
	private static final Map<String, Map<Object, DynamicObject>> DATA = new LinkedHashMap<>();
	public static synchronized void clear() { DATA.clear(); }
	public static synchronized void importFile(String file) {
		Map<String, List<Map<String, Object>>> data = SerializationUtils.read(new File(file), Map.class);
		data.forEach((entity, records) -> records.forEach(r -> save(fill(BusinessDataServiceHelper.newDynamicObject(entity), r))));
	}
	private static DynamicObject fill(DynamicObject d, Map<String, Object> values) {
		values.forEach((k, v) -> {
			if (v instanceof List) ((List<Map<String, Object>>) v).forEach(row -> fill(d.getDynamicObjectCollection(k).addNew(), row));
			else d.set(k, v);
		});
		return d;
	}
	private static Map<Object, DynamicObject> table(String entity) { return DATA.computeIfAbsent(entity, e -> new LinkedHashMap<>()); }
	public static synchronized DynamicObject get(String entity, Object pk) { return table(entity).get(pk); }
	public static synchronized void save(DynamicObject d) {
		newId(d);
		for (Property p : d.getDataEntityType().getProperties()) if (p instanceof TreeEntryProp) d.getDynamicObjectCollection(p.getName()).forEach(Store::newId);
		table(d.getDataEntityType().getName()).put(d.getPkValue(), d.copy());
	}
	private static void newId(DynamicObject d) { if (d.getPkValue() == null || "0".equals(d.getPkValue().toString())) d.set("id", DB.genGlobalLongId()); }
	public static synchronized List<DynamicObject> query(String entity, QFilter... filters) {
		List<DynamicObject> result = new ArrayList<>();
		for (DynamicObject d : table(entity).values()) {
			if (!Arrays.stream(filters).allMatch(f -> f.test(d))) continue;
			DynamicObject c = d.copy();
			for (QFilter f : filters) f.keepRows(c);
			result.add(c);
		}
		return result;
	}
	public static synchronized boolean delete(String entity, Object[] pks) {
		for (Object pk : pks) for (Map<Object, DynamicObject> t : DATA.values()) if (t.values().stream().anyMatch(d -> refers(d, entity, pk))) return false;
		for (Object pk : pks) table(entity).remove(pk);
		return true;
	}
	private static boolean refers(DynamicObject d, String entity, Object pk) {
		for (Property p : d.getDataEntityType().getProperties()) {
			Object v = d.get(p.getName());
			if (p instanceof TreeEntryProp ? ((List<DynamicObject>) v).stream().anyMatch(r -> refers(r, entity, pk))
					: entity.equals(p.getRefEntity()) && v != null && pk.equals(((DynamicObject) v).getPkValue())) return true;
		}
		return false;
	}
}

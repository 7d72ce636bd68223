// Stand-in: platform API.
package kd.bos.dataentity.entity;
import java.util.*;
import kd.bos.dataentity.metadata.*;
import kd.bos.entity.property.TreeEntryProp;
import kd.bos.orm.Store;
public class DynamicObject {
	private final EntityType type;
	private final Map<String, Object> values = new LinkedHashMap<>();
	public DynamicObject(EntityType type) { this.type = type; }
	public EntityType getDataEntityType() { return type; }
	public Object get(String name) {
		int dot = name.indexOf('.');
		if (dot > 0) {
			Object head = get(name.substring(0, dot));
			if (head instanceof DynamicObjectCollection) head = ((List<?>) head).isEmpty() ? null : ((List<?>) head).get(0);
			return head == null ? null : ((DynamicObject) head).get(name.substring(dot + 1));
		}
		Property p = type.getProperty(name);
		Object v = values.get(name);
		if (p instanceof TreeEntryProp && v == null) set(name, v = new DynamicObjectCollection(((TreeEntryProp) p).getDynamicCollectionItemPropertyType()));
		return p == null || p.getRefEntity() == null || v == null || v instanceof DynamicObject ? v : Store.get(p.getRefEntity(), v);
	}
	public String getString(String name) { Object v = get(name); return v == null ? null : String.valueOf(v); }
	public long getLong(String name) { Object v = get(name); return v == null ? 0L : ((Number) v).longValue(); }
	public Object getPkValue() { return values.get("id"); }
	public void set(String name, Object value) { values.put(name, value); }
	public DynamicObjectCollection getDynamicObjectCollection(String name) { return (DynamicObjectCollection) get(name); }
	public DynamicObject copy() {
		DynamicObject c = new DynamicObject(type);
		values.forEach((k, v) -> c.set(k, v instanceof DynamicObjectCollection ? ((DynamicObjectCollection) v).copy(r -> true) : v));
		return c;
	}
}

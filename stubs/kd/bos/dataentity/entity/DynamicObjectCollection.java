// Stand-in: platform API.
package kd.bos.dataentity.entity;
import java.util.ArrayList;
import java.util.function.Predicate;
import kd.bos.dataentity.metadata.EntityType;
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
	private final EntityType type;
	public DynamicObjectCollection(EntityType type) { this.type = type; }
	public DynamicObject addNew() { DynamicObject row = new DynamicObject(type); add(row); return row; }
	public DynamicObjectCollection copy(Predicate<DynamicObject> keep) {
		DynamicObjectCollection c = new DynamicObjectCollection(type);
		forEach(r -> { if (keep.test(r)) c.add(r.copy()); });
		return c;
	}
}

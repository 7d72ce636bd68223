// Stand-in: platform API.
package kd.bos.entity.datamodel;
import kd.bos.dataentity.entity.*;
public class Model {
	private final DynamicObject data;
	private int row = -1;
	public Model(DynamicObject data) { this.data = data; }
	public DynamicObject getDataEntity() { return data; }
	public Object getValue(String name) { return data.get(name); }
	public void setValue(String name, Object value) { data.set(name, value); }
	public DynamicObjectCollection getEntryEntity(String name) { return data.getDynamicObjectCollection(name); }
	public int getEntryCurrentRowIndex(String name) { return row; }
	public void setEntryCurrentRowIndex(String name, int row) { this.row = row; }
	public DynamicObject getEntryRowEntity(String name, int row) {
		DynamicObjectCollection rows = getEntryEntity(name);
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}
}

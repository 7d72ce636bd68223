// Stand-in: platform API.
package kd.bos.entity.datamodel;
public class ListSelectedRow {
	private final Object pk;
	public ListSelectedRow(Object pk) { this.pk = pk; }
	public Object getPrimaryKeyValue() { return pk; }
	public String toString() { return String.valueOf(pk); }
}

// Stand-in: platform API.
package kd.bos.form.control.events;
public class ItemClickEvent extends java.util.EventObject {
	private final String itemKey;
	public ItemClickEvent(Object source, String itemKey) { super(source); this.itemKey = itemKey; }
	public String getItemKey() { return itemKey; }
}

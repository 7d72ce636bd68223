// Stand-in: platform API.
package kd.bos.list;
public class BillList extends kd.bos.form.control.Control {
	public BillList(IListView view) { super("billlistap", view); }
	public void clearSelection() { ((IListView) getView()).clearSelection(); }
}

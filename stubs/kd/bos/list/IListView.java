// Stand-in: platform API.
package kd.bos.list;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
public interface IListView extends kd.bos.form.IFormView {
	ListSelectedRowCollection getSelectedRows();
	ListSelectedRowCollection getCurrentListAllRowCollection();
	Object getFocusRowPkId();
	void clearSelection();
	void refresh();
}

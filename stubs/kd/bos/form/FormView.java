// Stand-in: platform client, an open form or list; what it shows is printed and kept in LOG.
package kd.bos.form;
import java.util.*;
import kd.bos.bill.BillShowParameter;
import kd.bos.entity.datamodel.*;
import kd.bos.entity.operate.Save;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.*;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.*;
import kd.bos.form.operate.formop.DeleteEntry;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.*;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.Store;
import kd.bos.servicehelper.*;
public class FormView implements IListView {
	public static final List<String> LOG = new ArrayList<>();
	public static FormView current;
	private final FormShowParameter param;
	private final FormView previous = current;
	private final String entity;
	private final Model model;
	private final AbstractFormPlugin plugin;
	private final ListSelectedRowCollection selected = new ListSelectedRowCollection();
	private final ListSelectedRowCollection rows = new ListSelectedRowCollection();
	private Object focusPk, returnData;

	public static synchronized void show(String line) { LOG.add(line); System.out.println(line); }
	public static Object newInstance(String className) {
		try { return Class.forName(className).newInstance(); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
	}
	public FormView(FormShowParameter param) {
		this.param = param;
		current = this;
		boolean list = param instanceof ListShowParameter;
		entity = list ? ((ListShowParameter) param).getBillFormId() : param.getFormId();
		Object pk = list ? null : ((BillShowParameter) param).getPkId();
		ShowType type = param.getOpenStyle().getShowType();
		show("open " + param.getFormId() + (pk == null ? "" : " pk=" + pk) + (type == null ? "" : " " + type) + " " + new TreeMap<>(param.getCustomParams()));
		model = list ? null : new Model(pk == null ? BusinessDataServiceHelper.newDynamicObject(entity) : Store.get(entity, pk).copy());
		if (list) refresh();
		else if (pk == null) model.setValue("id", 0L);
		String name = MetadataServiceHelper.getPlugin(entity, list ? "list" : "bill");
		plugin = name == null ? new AbstractListPlugin() { } : (AbstractFormPlugin) newInstance(name);
		plugin.setView(this);
		plugin.registerListener(new EventObject(this));
		if (!list && pk == null) plugin.afterCreateNewData(new EventObject(this));
	}
	public FormShowParameter getFormShowParameter() { return param; }
	public Model getModel() { return model; }
	/**
	 * Each call builds a new control, and every key except billlistap gives a plain Label, whereas
	 * the platform returns the control of the type the form defines under that key.
	 */
	public Control getControl(String key) { return "billlistap".equals(key) ? new BillList(this) : new Label(key, this); }
	public void showForm(FormShowParameter parameter) { new FormView(parameter); }
	public void showSuccessNotification(String text) { show("success: " + text); }
	public void showErrorNotification(String text) { show("error: " + text); }
	public void showMessage(String text) { show("message: " + text); }
	public void returnDataToParent(Object data) { returnData = data; }
	public void setReturnData(Object data) { returnData = data; }
	public void download(String url) { show("download " + url); }
	public void close() {
		plugin.beforeClosed(new BeforeClosedEvent(this));
		show("close " + param.getFormId() + " returned " + returnData);
		current = previous;
		CloseCallBack back = param.getCloseCallBack();
		if (back != null) back.getPlugin().closedCallBack(new ClosedCallBackEvent(this));
	}
	public ListSelectedRowCollection getSelectedRows() { return selected; }
	public ListSelectedRowCollection getCurrentListAllRowCollection() { return rows; }
	public Object getFocusRowPkId() { return focusPk; }
	public void clearSelection() { selected.clear(); }
	public void refresh() {
		rows.clear();
		Store.query(entity).forEach(d -> rows.add(new ListSelectedRow(d.getPkValue())));
		show("rows " + rows);
	}
	public void select(Object... pks) { selected.clear(); for (Object pk : pks) selected.add(new ListSelectedRow(pk)); }
	public void click(String key) { act(() -> { if (plugin.listensTo(key)) plugin.click(new EventObject(getControl(key))); }); }
	public void itemClick(String key) { act(() -> plugin.itemClick(new ItemClickEvent(this, key))); }
	public void link(Object pk) {
		act(() -> {
			focusPk = pk;
			HyperLinkClickArgs args = new HyperLinkClickArgs(new HyperLinkClickEvent(getControl("billlistap")));
			((AbstractListPlugin) plugin).billListHyperLinkClick(args);
			BillShowParameter bill = new BillShowParameter();
			bill.setFormId(entity);
			bill.setPkId(pk);
			if (!args.isCancel()) showForm(bill);
		});
	}
	public void doOperation(String operation) {
		act(() -> {
			// Only two operations exist here: save writes the model straight to the store with no
			// validation, and any other name deletes the current row of entryentity. The platform
			// instead runs whatever operation the form configures under that name.
			BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs("save".equals(operation) ? new Save() : new DeleteEntry());
			plugin.beforeDoOperation(args);
			if (args.isCancel()) show(operation + " cancelled");
			else if (args.getSource() instanceof Save) Store.save(model.getDataEntity());
			else model.getEntryEntity("entryentity").remove(model.getEntryCurrentRowIndex("entryentity"));
			if (!args.isCancel()) show(operation + " done " + model.getValue("id"));
		});
	}
	private void act(Runnable action) {
		try { action.run(); } catch (KDBizException e) { showMessage(e.getMessage()); }
	}
}

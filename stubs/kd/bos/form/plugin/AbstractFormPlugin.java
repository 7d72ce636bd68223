// Stand-in: platform API.
package kd.bos.form.plugin;
import java.util.*;
import kd.bos.entity.datamodel.Model;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.*;
public abstract class AbstractFormPlugin implements IFormPlugin {
	private IFormView view;
	private final Set<String> clickKeys = new HashSet<>();
	public void setView(IFormView view) { this.view = view; }
	public IFormView getView() { return view; }
	public Model getModel() { return view.getModel(); }
	public Control getControl(String key) { return view.getControl(key); }
	public void addClickListeners(String... keys) { clickKeys.addAll(Arrays.asList(keys)); }
	public boolean listensTo(String key) { return clickKeys.contains(key); }
	public void registerListener(EventObject e) { }
	public void afterCreateNewData(EventObject e) { }
	public void click(EventObject e) { }
	public void itemClick(ItemClickEvent e) { }
	public void beforeDoOperation(BeforeDoOperationEventArgs e) { }
	public void beforeClosed(BeforeClosedEvent e) { }
	public void closedCallBack(ClosedCallBackEvent e) { }
}

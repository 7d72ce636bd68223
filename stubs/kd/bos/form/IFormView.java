// Stand-in: platform API.
package kd.bos.form;
import kd.bos.entity.datamodel.Model;
import kd.bos.form.control.Control;
public interface IFormView {
	FormShowParameter getFormShowParameter();
	Model getModel();
	Control getControl(String key);
	void showForm(FormShowParameter parameter);
	void showSuccessNotification(String text);
	void showErrorNotification(String text);
	void showMessage(String text);
	void returnDataToParent(Object data);
	void setReturnData(Object data);
	void close();
	void download(String url);
}

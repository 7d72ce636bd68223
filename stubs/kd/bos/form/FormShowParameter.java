// Stand-in: platform API.
package kd.bos.form;
import java.util.*;
public class FormShowParameter {
	private String formId;
	private Map<String, Object> customParams = new HashMap<>();
	private final OpenStyle openStyle = new OpenStyle();
	private CloseCallBack closeCallBack;
	public String getFormId() { return formId; }
	public void setFormId(String formId) { this.formId = formId; }
	public Object getCustomParam(String key) { return customParams.get(key); }
	public void setCustomParam(String key, Object value) { customParams.put(key, value); }
	public Map<String, Object> getCustomParams() { return customParams; }
	public void setCustomParams(Map<String, Object> customParams) { this.customParams = customParams; }
	public OpenStyle getOpenStyle() { return openStyle; }
	public CloseCallBack getCloseCallBack() { return closeCallBack; }
	public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }
}

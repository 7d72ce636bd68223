// Stand-in: platform API.
package kd.bos.form.events;
public class ClosedCallBackEvent extends java.util.EventObject {
	private final Object returnData;
	public ClosedCallBackEvent(Object source, Object returnData) { super(source); this.returnData = returnData; }
	public Object getReturnData() { return returnData; }
}

// Stand-in: platform API.
package kd.bos.form.events;
public class BeforeDoOperationEventArgs extends java.util.EventObject {
	private boolean cancel;
	public BeforeDoOperationEventArgs(Object operation) { super(operation); }
	public boolean isCancel() { return cancel; }
	public void setCancel(boolean cancel) { this.cancel = cancel; }
	/**
	 * The message is dropped here, while the platform keeps it to show when the operation is
	 * cancelled.
	 */
	public void setCancelMessage(String cancelMessage) { }
}

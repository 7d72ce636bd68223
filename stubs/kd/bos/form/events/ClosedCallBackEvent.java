// Stand-in: platform API.
package kd.bos.form.events;
public class ClosedCallBackEvent extends java.util.EventObject {
	/**
	 * This event carries only its source, while the platform's event also gives the action id and
	 * the data the closed form returned.
	 */
	public ClosedCallBackEvent(Object source) { super(source); }
}

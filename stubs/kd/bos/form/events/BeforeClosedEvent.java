// Stand-in: platform API.
package kd.bos.form.events;
public class BeforeClosedEvent extends java.util.EventObject {
	public BeforeClosedEvent(Object source) { super(source); }
}

// Stand-in: platform API.
package kd.bos.form.events;
public class HyperLinkClickEvent extends java.util.EventObject {
	public HyperLinkClickEvent(Object source) { super(source); }
}

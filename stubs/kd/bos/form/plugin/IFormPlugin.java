// Stand-in: platform API.
package kd.bos.form.plugin;
public interface IFormPlugin {
	void closedCallBack(kd.bos.form.events.ClosedCallBackEvent e);
}

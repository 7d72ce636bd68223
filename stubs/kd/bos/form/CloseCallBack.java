// Stand-in: platform API.
package kd.bos.form;
import kd.bos.form.plugin.IFormPlugin;
public class CloseCallBack {
	private final IFormPlugin plugin;
	/**
	 * The action id is dropped here, while the platform keeps it so the callback can tell which
	 * form closed.
	 */
	public CloseCallBack(IFormPlugin plugin, String actionId) { this.plugin = plugin; }
	public IFormPlugin getPlugin() { return plugin; }
}

// Stand-in: platform API.
package kd.bos.list.plugin;
public abstract class AbstractListPlugin extends kd.bos.form.plugin.AbstractFormPlugin {
	public void billListHyperLinkClick(kd.bos.form.events.HyperLinkClickArgs e) { }
}

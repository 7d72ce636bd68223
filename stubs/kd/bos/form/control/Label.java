// Stand-in: platform API.
package kd.bos.form.control;
public class Label extends Control {
	public Label(String key, kd.bos.form.IFormView view) { super(key, view); }
}

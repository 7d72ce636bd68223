// Stand-in: platform API; nothing here reads the language.
package kd.bos.context;
public class RequestContext {
	public static RequestContext get() { return new RequestContext(); }
	public void setLang(kd.bos.lang.Lang lang) { }
}

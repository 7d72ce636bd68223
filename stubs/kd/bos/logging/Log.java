// Stand-in: platform API.
package kd.bos.logging;
public class Log {
	public void error(String message, Object arg) { System.err.println("ERROR " + message.replace("{}", "") + " " + arg); }
}

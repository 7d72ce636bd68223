// Stand-in: platform scheduler.
package kd.bos.schedule.executor;
import java.util.Map;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormView;
public abstract class AbstractTask {
	private volatile boolean stop;
	private String data;
	public abstract void execute(RequestContext requestContext, Map<String, Object> param);
	protected void feedbackProgress(int progress, String desc, Map<String, Object> customData) {
		// Progress is only printed, not sent to a progress form as the platform does.
		FormView.show("progress " + progress + "% " + desc);
		if (customData != null) feedbackCustomdata(customData);
	}
	protected void feedbackCustomdata(Map<String, Object> customData) { data = SerializationUtils.toJsonString(customData); }
	public boolean isStop() { return stop; }
	public void stop() { stop = true; }
	public String getData() { return data; }
}

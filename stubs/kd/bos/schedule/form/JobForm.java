// Stand-in: platform scheduler.
package kd.bos.schedule.form;
import java.util.*;
import java.util.function.BiConsumer;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.*;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.*;
import kd.bos.schedule.executor.AbstractTask;
public class JobForm {
	/**
	 * Runs the task at once on the calling thread and then hands the result to the click class,
	 * where the platform shows a progress form and runs the task in the background.
	 */
	public static void dispatch(JobFormInfo info, IFormView view) {
		JobInfo job = info.getJobInfo();
		AbstractTask task = (AbstractTask) FormView.newInstance(job.getTaskClassname());
		FormView.show("task " + job.getName());
		String data = null;
		try {
			task.execute(RequestContext.get(), job.getParams());
			data = task.getData();
		} catch (RuntimeException e) {
			LogFactory.getLog(JobForm.class).error("task failed", e);
		}
		Map<String, Object> result = new HashMap<>();
		result.put("taskinfo", SerializationUtils.toJsonString(new TaskInfo(data, true)));
		((BiConsumer<Map<String, Object>, IFormView>) FormView.newInstance(info.getClickClassName())).accept(result, view);
	}
}

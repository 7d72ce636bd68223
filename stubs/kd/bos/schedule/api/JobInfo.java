// Stand-in: platform scheduler.
package kd.bos.schedule.api;
import java.util.Map;
public class JobInfo {
	private String name, taskClassname;
	private Map<String, Object> params;
	/**
	 * App id, job type, id and stop flag are dropped here, while the platform scheduler keeps them
	 * on the job.
	 */
	public void setAppId(String appId) { }
	public void setJobType(JobType jobType) { }
	public void setId(String id) { }
	public void setCanStop(boolean canStop) { }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTaskClassname() { return taskClassname; }
	public void setTaskClassname(String taskClassname) { this.taskClassname = taskClassname; }
	public Map<String, Object> getParams() { return params; }
	public void setParams(Map<String, Object> params) { this.params = params; }
}

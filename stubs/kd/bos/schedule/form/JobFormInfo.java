// Stand-in: platform scheduler.
package kd.bos.schedule.form;
import kd.bos.form.CloseCallBack;
import kd.bos.schedule.api.JobInfo;
public class JobFormInfo {
	private final JobInfo jobInfo;
	private String clickClassName;
	public JobFormInfo(JobInfo jobInfo) { this.jobInfo = jobInfo; }
	public JobInfo getJobInfo() { return jobInfo; }
	/**
	 * These three setters drop their values, unlike the platform, which keeps them for the
	 * progress form.
	 */
	public void setCanBackground(boolean canBackground) { }
	public void setCanStop(boolean canStop) { }
	public void setCloseCallBack(CloseCallBack closeCallBack) { }
	public String getClickClassName() { return clickClassName; }
	public void setClickClassName(String clickClassName) { this.clickClassName = clickClassName; }
}

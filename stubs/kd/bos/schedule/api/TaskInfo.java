// Stand-in: platform scheduler.
package kd.bos.schedule.api;
public class TaskInfo {
	private String data;
	private boolean taskEnd;
	TaskInfo() { }
	public TaskInfo(String data, boolean taskEnd) { this.data = data; this.taskEnd = taskEnd; }
	public String getData() { return data; }
	public boolean isTaskEnd() { return taskEnd; }
}

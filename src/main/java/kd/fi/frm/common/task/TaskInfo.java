/*
 * Serializable progress record for one task: status, percent, result code and an error pair.
 * TaskDao stores it base64-encoded in the app cache under batchno/id.
 */
package kd.fi.frm.common.task;

import java.io.Serializable;

import kd.fi.frm.common.enums.ReconcilationResultEnum;

public class TaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private TaskStatusEnum taskStatus;
	private Integer percent;
	private ReconcilationResultEnum code;
	// [kind, message]
	private String[] error;

	/**
	 * Result code and error stay null until their setters are called.
	 */
	public TaskInfo(TaskStatusEnum taskStatus, Integer percent) {
		this.taskStatus = taskStatus;
		this.percent = percent;
	}

	public TaskStatusEnum getTaskStatus() { return taskStatus; }
	public void setTaskStatus(TaskStatusEnum taskStatus) { this.taskStatus = taskStatus; }
	public Integer getPercent() { return percent; }
	public ReconcilationResultEnum getCode() { return code; }
	public void setCode(ReconcilationResultEnum code) { this.code = code; }
	public String[] getError() { return error; }
	public void setError(String[] error) { this.error = error; }
}

/*
 * Task lifecycle states, each with a Chinese display name that the tests see in progress lines
 * such as "progress 0% 未开始".
 */
package kd.fi.frm.common.task;

public enum TaskStatusEnum {
	NOT_START("未开始"), DOING("执行中"), STOPPED("已停止"), ERROR("执行失败"), COMPLETE("已完成");

	private final String displayName;

	TaskStatusEnum(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}

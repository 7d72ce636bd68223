/*
 * Result codes a task record can hold; error is the one constant.
 */
package kd.fi.frm.common.enums;

public enum ReconcilationResultEnum {
	error
}

/*
 * Names the kind of data a reconciliation parameter model carries; Detail is its one constant.
 */
package kd.fi.frm.common.enums;

public enum DataTypeEnum {
	Detail
}

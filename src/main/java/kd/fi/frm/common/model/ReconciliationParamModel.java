/*
 * Serializable set of reconciliation filters: organizations, business apps, book type, period,
 * accounts, currency, account table and two assist JSON strings. Code reads these fields only
 * through getters, and only the data type has a setter, so the tests fill the rest by field-based
 * JSON reading.
 */
package kd.fi.frm.common.model;

import java.io.Serializable;
import java.util.Set;

import kd.fi.frm.common.enums.DataTypeEnum;

public class ReconciliationParamModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private Set<Long> orgIds;
	private Set<String> appIds;
	private Long bookTypeId;
	private Long periodId;
	private Set<Long> accountIds;
	private Long planDetailId;
	private Long currency;
	private String assist;
	/**
	 * JSON map of key to an id list, which ReconciliationUtil.getBizAssistMap parses into sets of
	 * Long.
	 */
	private String bizAssistTable;
	private Long accountTable;
	private DataTypeEnum dataType;

	public Set<Long> getOrgIds() { return orgIds; }
	public Set<String> getAppIds() { return appIds; }
	public Long getBookTypeId() { return bookTypeId; }
	public Long getPeriodId() { return periodId; }
	public Set<Long> getAccountIds() { return accountIds; }
	public Long getPlanDetailId() { return planDetailId; }
	public Long getCurrency() { return currency; }
	public String getAssist() { return assist; }
	public String getBizAssistTable() { return bizAssistTable; }
	public Long getAccountTable() { return accountTable; }
	public void setDataType(DataTypeEnum dataType) { this.dataType = dataType; }
}

/*
 * Queue message for the frm_reconciliation topic. It holds the parameter model, the ledger-side
 * parameters, and the task id and batch number that key the task's cache entry. TaskDao.addNew
 * sets the id and batch number itself right before publish, so a supplier only needs to fill the
 * two parameter objects.
 */
package kd.fi.frm.common.mq;

import java.io.Serializable;

import kd.bos.mq.MessageQueue;
import kd.fi.frm.common.model.ReconciliationParamModel;
import kd.fi.frm.common.model2.RelationDataParam3;

public class ReconciliationPublish implements Serializable {
	private static final long serialVersionUID = 1L;
	private ReconciliationParamModel paramModel;
	private RelationDataParam3 glParam;
	private long taskId;
	private String batchNo;

	public ReconciliationParamModel getParamModel() { return paramModel; }
	public void setParamModel(ReconciliationParamModel paramModel) { this.paramModel = paramModel; }
	public RelationDataParam3 getGlParam() { return glParam; }
	public void setGlParam(RelationDataParam3 glParam) { this.glParam = glParam; }
	public long getTaskId() { return taskId; }
	public void setTaskId(long taskId) { this.taskId = taskId; }
	public String getBatchNo() { return batchNo; }
	public void setBatchNo(String batchNo) { this.batchNo = batchNo; }
	public void publish() { MessageQueue.publish("frm_reconciliation", this); }
}

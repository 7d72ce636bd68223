/*
 * Creates reconciliation tasks and starts them. buildTask makes an unsaved frm_task whose batch
 * number is FRM followed by its new global id, so id 100001 gives FRM100001. addNew saves the
 * task, caches a NOT_START status at 0 percent, then publishes the supplier's message stamped with
 * the task's id and batch number.
 */
package kd.fi.frm.common.task;

import java.util.function.Supplier;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.orm.Store;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.frm.common.cache.frm.AppCacheHelper;
import kd.fi.frm.common.model.ReconciliationParamModel;
import kd.fi.frm.common.mq.ReconciliationPublish;

public class TaskDao {
	public static DynamicObject buildTask(long orgId, String appId, ReconciliationParamModel paramModel) {
		DynamicObject task = BusinessDataServiceHelper.newDynamicObject("frm_task");
		long id = DB.genGlobalLongId();
		task.set("id", id);
		task.set("batchno", "FRM" + id);
		task.set("org", orgId);
		task.set("app", appId);
		return task;
	}

	public static void addNew(DynamicObject task, Supplier<ReconciliationPublish> supplier) {
		Store.save(task);
		String batchNo = task.getString("batchno");
		// The status is cached before publishing, so the entry already exists when the message
		// goes out.
		AppCacheHelper.putTaskCache(batchNo, task.getString("id"),
				SerializationUtils.serializeToBase64(new TaskInfo(TaskStatusEnum.NOT_START, 0)));
		ReconciliationPublish publish = supplier.get();
		publish.setTaskId(task.getLong("id"));
		publish.setBatchNo(batchNo);
		publish.publish();
	}
}

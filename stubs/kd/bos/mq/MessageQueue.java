// Stand-in: platform message queue and the reconciliation calculation service behind it.
package kd.bos.mq;
import java.math.BigDecimal;
import java.util.*;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.Store;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.frm.common.cache.frm.AppCacheHelper;
import kd.fi.frm.common.enums.ReconcilationResultEnum;
import kd.fi.frm.common.model.ReconciliationParamModel;
import kd.fi.frm.common.mq.ReconciliationPublish;
import kd.fi.frm.common.task.*;
import kd.fi.frm.common.util.ReconciliationUtil;
import kd.fi.frm.formplugin.util.ExportDetailService;
public class MessageQueue {
	/**
	 * The queue name is ignored, and the message, which must be a ReconciliationPublish, is worked
	 * on a new thread in this process rather than going through a broker.
	 */
	public static void publish(String queue, Object message) { new Thread(() -> calculate((ReconciliationPublish) message)).start(); }
	static void calculate(ReconciliationPublish m) {
		String batchNo = m.getBatchNo(), taskId = String.valueOf(m.getTaskId());
		TaskInfo info = new TaskInfo(TaskStatusEnum.DOING, 10);
		try {
			Thread.sleep(700); // delivery and work take time, as a progress poll sees
			cache(batchNo, taskId, info);
			ReconciliationParamModel p = m.getParamModel();
			Set<Long> accounts = new HashSet<>();
			ReconciliationUtil.getDetailAccountId(null, p.getAccountTable(), p.getPeriodId(), p.getAccountIds(), accounts, new HashSet<>());
			Map<List<Object>, BigDecimal[]> groups = new LinkedHashMap<>();
			for (DynamicObject s : BusinessDataServiceHelper.load("frm_sourcedata", "", new QFilter[]{new QFilter("org", "=", p.getOrgIds().iterator().next()),
					new QFilter("period", "=", p.getPeriodId()), new QFilter("currency", "=", p.getCurrency()), new QFilter("account", "in", accounts)})) {
				int side = "gl".equals(s.getString("app")) ? 0 : 1;
				if (side == 0 ? s.getLong("booktype") != p.getBookTypeId() || m.getGlParam().getAssgrpSet() != null && !m.getGlParam().getAssgrpSet().contains(s.get("assgrp"))
						: !p.getAppIds().contains(s.getString("app"))) continue;
				BigDecimal[] sums = groups.computeIfAbsent(Arrays.asList(s.get("account"), s.get("billorg"), s.get("billno")), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
				sums[side] = sums[side].add(new BigDecimal(s.getString("amount")));
			}
			groups.forEach((k, sums) -> {
				DynamicObject d = BusinessDataServiceHelper.newDynamicObject("frm_rec_detaildata");
				d.set("taskid", m.getTaskId()); d.set("batchno", batchNo);
				d.set("account", k.get(0)); d.set("billorg", k.get(1)); d.set("billno", k.get(2));
				d.set("glamount", sums[0]); d.set("bizamount", sums[1]); d.set("diffamount", sums[0].subtract(sums[1]));
				Store.save(d);
			});
			Thread.sleep(1000);
			if (m.getGlParam().isExport()) AppCacheHelper.putTaskCache(batchNo, taskId + ".detail.export", ExportDetailService.finish(p, batchNo, taskId, null, m.getGlParam().isShowAll()));
			cache(batchNo, taskId, new TaskInfo(TaskStatusEnum.COMPLETE, 100));
		} catch (Exception e) {
			info.setTaskStatus(TaskStatusEnum.ERROR);
			info.setCode(ReconcilationResultEnum.error);
			info.setError(new String[]{e.getClass().getSimpleName(), e.getMessage()});
			cache(batchNo, taskId, info);
		}
	}
	private static void cache(String batchNo, String taskId, TaskInfo info) { AppCacheHelper.putTaskCache(batchNo, taskId, SerializationUtils.serializeToBase64(info)); }
}

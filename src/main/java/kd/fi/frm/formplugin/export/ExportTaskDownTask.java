/*
 * Runs a reconciliation difference-detail export as a scheduled background job and hands the
 * resulting file to the form that started it. createAndDispatchTask builds the job with its
 * parameter map and opens the progress form. The scheduler then calls execute, which starts the
 * calculation through ExportDetailService.begin and polls the app cache every 500 ms. While
 * polling it reports progress, and on completion it either reads the file URL from the cache or
 * builds the file through ExportDetailService.finish, sending success, downUrl or msg back. When
 * the job form closes, download reads that map and triggers the file download or shows the error.
 */
package kd.fi.frm.formplugin.export;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.exception.KDException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.schedule.form.JobForm;
import kd.bos.schedule.form.JobFormInfo;
import kd.bos.util.StringUtils;
import kd.fi.frm.common.cache.frm.AppCacheHelper;
import kd.fi.frm.common.enums.ReconcilationResultEnum;
import kd.fi.frm.common.model.ReconciliationParamModel;
import kd.fi.frm.common.task.TaskInfo;
import kd.fi.frm.common.task.TaskStatusEnum;
import kd.fi.frm.common.util.MapUtil;
import kd.fi.frm.formplugin.util.ExportDetailService;

import org.apache.commons.collections4.MapUtils;

public class ExportTaskDownTask extends AbstractTask{
	private static Log logger = LogFactory.getLog(ExportTaskDownTask.class);
	@Override
	public void execute(RequestContext requestContext, Map<String, Object> param) throws KDException {
		// The optional "lang" entry switches the job thread's language so that status names and
		// messages loaded below come out in the requester's language.
		Object langObj = param.get("lang");
    	if (langObj != null) {
    		RequestContext.get().setLang(Lang.valueOf(langObj.toString()));
    	}
		//1.获取所有参数
		String paramModelStr = MapUtils.getString(param,"paramModel");
        ReconciliationParamModel paramModel = SerializationUtils.fromJsonString(paramModelStr, ReconciliationParamModel.class);
        String glassgrps = (String)param.get("glassgrps");
        boolean showAll = MapUtils.getBoolean(param,"showAll");
        boolean export = MapUtils.getBoolean(param,"export");
        boolean enableMore = MapUtils.getBoolean(param,"enableMore");
        // The boolean and long reads here unbox what MapUtils returns, so createAndDispatchTask's
        // paramMap is expected to carry showAll, export, enableMore and recPlanId.
        long recPlanId = MapUtils.getLong(param,"recPlanId");
        String isRelation = MapUtils.getString(param,"isRelation");
        // 开始计算
        DynamicObject task = ExportDetailService.begin(paramModel, glassgrps, showAll,export, isRelation);
        // The batch number and task id are the cache keys under which the calculation publishes
        // its TaskInfo and, when enableMore is set, the export file URL.
        String batchNo = task.getString("batchno");
        long recTaskId = task.getLong("id");
        // 查询计算进度
        int retryTimes = 0;
        do {
        	if(isUserStop() || retryTimes >= 20) {//用户停止或超时处理
        		break;
        	}
        	try {
        		Thread.sleep(500);
        	}catch (InterruptedException e) {
        		logger.error("InterruptedException", e);
        	}
        	String taskCache = AppCacheHelper.getTaskCache(batchNo, recTaskId + "");
        	// An empty cache means the calculation has not yet written any status, so this poll is
        	// skipped without reporting progress.
        	if(StringUtils.isEmpty(taskCache)) {
        		retryTimes ++;
        		continue;
        	}
        	TaskInfo taskInfo = SerializationUtils.deSerializeFromBase64(taskCache);
        	TaskStatusEnum taskStatus = taskInfo.getTaskStatus();
        	int percent = taskInfo.getPercent() == null ? 0 :taskInfo.getPercent().intValue();
        	// Progress is held at 98 even when the calculation says 100, because the file may
        	// still have to be produced in the final branch.
        	if(percent >= 100) {
				percent = 98;
			}
        	if(TaskStatusEnum.NOT_START == taskStatus) {
        		feedbackProgress(0, taskStatus.getDisplayName(),null);
        	}else if(TaskStatusEnum.ERROR == taskStatus
        		|| ReconcilationResultEnum.error == taskInfo.getCode()){
        		String[] error = taskInfo.getError();
	            String errorDesc = ResManager.loadKDString("导出异常","ExportTaskDownTask_2", "fi-frm-formplugin");
	            Map<String, Object> result = new HashMap<>();
	            result.put("success", "false");
	            if(error != null) {
	            	// The message shown is the second element of the error array carried by
	            	// TaskInfo; the generic export-failure text is used only when no array is
	            	// present.
	            	result.put("msg", error[1]);
	            }else {
	            	result.put("msg", errorDesc);
	            }
	            feedbackProgress(percent, errorDesc, result);
	            return;
        	}else if(TaskStatusEnum.STOPPED == taskStatus){//已停止
        		feedbackProgress(percent, taskStatus.getDisplayName(),null);
        		return;
        	}else if(TaskStatusEnum.DOING == taskStatus){//执行中
        		feedbackProgress(percent, taskStatus.getDisplayName(),null);
        	}else{//执行完成
	            Map<String, Object> result = MapUtil.newHashMap();
	            try {
	            	String fileUrl = "";
	            	// With enableMore the calculation side has already stored the file URL under
	            	// the ".detail.export" key; otherwise the workbook is built here from the
	            	// computed rows.
	            	if(enableMore) {
	            		fileUrl = AppCacheHelper.getTaskCache(batchNo, recTaskId + ".detail.export");
	            	}else {
	            		fileUrl = ExportDetailService.finish(paramModel, batchNo, String.valueOf(recTaskId),recPlanId, showAll);
	            	}
	                result.put("success", "true");
	                result.put("downUrl", fileUrl);
	            } catch(Throwable t) {
		            result.put("success", "false");
		            result.put("msg", t.getMessage());
		        }
	            feedbackCustomdata(result);
	            return;
        	}
        	
        }while(true);
	}
	/**
	 * When a stop request is detected, stop() is called before returning true so the job is marked
	 * stopped and the polling loop breaks.
	 */
	protected boolean isUserStop() {
		//用户点击取消或暂停，判断
		boolean stop = isStop();
		if(stop) {
			//暂停
			stop();
		}
		return stop;
	}
	
	@Override
	protected void feedbackProgress(int progress,
            String desc, Map<String, Object> customData) {
		 super.feedbackProgress(progress, desc, customData);
	}
	/**
	 * 构建后台导出任务
	 */
	public static void createAndDispatchTask(Map<String,Object> paramMap,IFormPlugin formPlugin,IFormView view) {
		//创建后台任务
		JobInfo jobInfo = new JobInfo();
	    jobInfo.setAppId("frm");
	    jobInfo.setJobType(JobType.REALTIME);
	    String jobId = String.valueOf(DB.genGlobalLongId());
	    jobInfo.setName(ResManager.loadKDString("对账差异明细表导出","ExportTaskDownTask_3", "fi-frm-formplugin"));
	    jobInfo.setId(jobId);
	    // The class name must name this class so the scheduler instantiates it, and paramMap
	    // becomes the param map read in execute.
	    jobInfo.setTaskClassname("kd.fi.frm.formplugin.export.ExportTaskDownTask");
	    jobInfo.setCanStop(true);
	    jobInfo.setParams(paramMap);
	    
        //任务从后台移到前台，可以关闭。设置关闭回调插件
        CloseCallBack closeCallBack = new CloseCallBack(formPlugin,"taskcloseback");
        JobFormInfo clientJobInfo = new JobFormInfo(jobInfo);
        clientJobInfo.setCanBackground(true);
        clientJobInfo.setCanStop(true);
        clientJobInfo.setCloseCallBack(closeCallBack);
        //导出实现点击插件类
        clientJobInfo.setClickClassName("kd.fi.frm.formplugin.export.ExportTaskDownClick");
	    JobForm.dispatch(clientJobInfo, view);
	}
	/**
	 * 后台导出任务结束后，根据任务结果下载文件或提示错误
	 */
	public static void download(Map<String,Object> exportTaskResult,IFormView view) {
		// Each early return covers a close that carries no finished task result, such as a missing
		// or empty "taskinfo" or a job that has not ended, so nothing is shown.
		if(exportTaskResult == null) {
			return;
		}
		if(!exportTaskResult.containsKey("taskinfo")) {
			return;
		}
		String taskInfoStr = (String)exportTaskResult.get("taskinfo");
		if(StringUtils.isEmpty(taskInfoStr)) {
			return;
		}
		kd.bos.schedule.api.TaskInfo taskInfo = SerializationUtils.fromJsonString(taskInfoStr, kd.bos.schedule.api.TaskInfo.class);
		if(!taskInfo.isTaskEnd()) {
			return;
		}
		String data = taskInfo.getData();
		if(StringUtils.isEmpty(data)) {
			logger.error("导出任务返回data为空，taskInfo = {}", taskInfoStr);
			view.showErrorNotification(ResManager.loadKDString("对账差异明细表导出异常，打开对账任务查看原因","ExportTaskDownTask_4", "fi-frm-formplugin"));
			return;
		}
		Map downData = SerializationUtils.fromJsonString(data, Map.class);
		String success = (String)downData.get("success");
		// Only an explicit "false" counts as failure. A missing success flag falls through to the
		// downUrl check, where an empty URL shows the generic error.
		if(StringUtils.isNotEmpty(success) && "false".equalsIgnoreCase(success)) {
			String msg = (String)downData.get("msg");
			if(StringUtils.isEmpty(msg)) {
				msg = ResManager.loadKDString("对账差异明细表导出异常，打开对账任务查看原因","ExportTaskDownTask_4", "fi-frm-formplugin");
			}
			view.showMessage(msg);
			return;
		}
		String downUrl = (String)downData.get("downUrl");
		if(StringUtils.isNotEmpty(downUrl)) {
			view.download(downUrl);
		}else {
			view.showErrorNotification(ResManager.loadKDString("对账差异明细表导出异常，打开对账任务查看原因","ExportTaskDownTask_4", "fi-frm-formplugin"));
		}
	}
}

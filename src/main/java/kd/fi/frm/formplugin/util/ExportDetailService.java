/*
 * Prepares and finishes the detail-export calculation used by the background export task. begin
 * turns the request model into general-ledger query parameters through getGLParam and registers a
 * task record whose batch number and id identify the run. finish runs after the calculation has
 * ended. It loads the account labels and the computed difference rows, resolves the bill
 * organisations for those rows, and writes the workbook, returning its download location.
 * getBillOrgMap also drains the data set into the row list that the exporter consumes, so it must
 * run before export.
 */
package kd.fi.frm.formplugin.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.property.TreeEntryProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.frm.common.enums.DataTypeEnum;
import kd.fi.frm.common.model.ReconciliationParamModel;
import kd.fi.frm.common.model2.RelationDataParam3;
import kd.fi.frm.common.mq.ReconciliationPublish;
import kd.fi.frm.common.task.TaskDao;
import kd.fi.frm.common.util.ReconciliationUtil;
import kd.fi.frm.formplugin.ReconciliationAssistDetailExportUtil;
import kd.fi.frm.mservice.gldata.DetailDataFormat;

/**
 * 导出明细相关方法的工具类。
 */
public class ExportDetailService {
    public static DynamicObject begin(ReconciliationParamModel paramModel, String glassgrps, boolean showAll,boolean export,Object isRelation) {
        RelationDataParam3 glParam = getGLParam(paramModel, glassgrps);
        glParam.setShowAll(showAll);
        glParam.setExport(export);
        // Only an isRelation whose string form is exactly "1" enables relation mode. Null or any
        // other value leaves it off.
        glParam.setRelation(isRelation != null && "1".equals(isRelation.toString()));
        // When several orgs or apps are present, the first element each set's iterator yields is
        // used.
        long orgId = paramModel.getOrgIds().iterator().next();
        String appId = paramModel.getAppIds().iterator().next();


        DynamicObject task = TaskDao.buildTask(orgId, appId, paramModel);

        // The supplier builds the publish message from the same model and GL parameters, so the
        // task record and the message describe one run.
        TaskDao.addNew(task, () -> {
            ReconciliationPublish publish = new ReconciliationPublish();
            publish.setParamModel(paramModel);
            publish.setGlParam(glParam);
            return publish;
        });
        return task;
    }
    public static RelationDataParam3 getGLParam(ReconciliationParamModel paramModel , String glassgrps) {
        // This changes the caller's model, so the model later passed to finish is also marked as a
        // detail request.
        paramModel.setDataType(DataTypeEnum.Detail);
        String appId = paramModel.getAppIds().toArray(new String[0])[0];
        Long orgId = paramModel.getOrgIds().toArray(new Long[0])[0];
        Long booktypeId = paramModel.getBookTypeId();
        Long periodId = paramModel.getPeriodId();
        Set<Long> accountIds = paramModel.getAccountIds();
        Long planDetailId = paramModel.getPlanDetailId();
        // 构造参数对象
        RelationDataParam3 glParam = new RelationDataParam3();
        glParam.setId(planDetailId);
        glParam.setAccountIds(accountIds);
        glParam.setAcctBookTypeID(booktypeId);
        glParam.setAcctOrgID(orgId);
        glParam.setAppId(appId);
        glParam.setPeriodid(periodId);
        glParam.setCurrency(paramModel.getCurrency());

        String assist = paramModel.getAssist();
        if (StringUtils.isNotEmpty(assist)) {
            // assist is JSON mapping a key to a list of ids. Each id goes through String.valueOf
            // and parseLong, so numeric and quoted ids both work: {"k":[101,"102"]} becomes
            // {k=[101, 102]}. A non-numeric id throws NumberFormatException.
            Map<String, List<Object>> map = SerializationUtils.fromJsonString(assist, Map.class);
            Map<String, Set<Long>> assistMap = new HashMap<>(map.size());
            for (Map.Entry<String, List<Object>> ety : map.entrySet()) {
                Set<Long> assistIdSet = new HashSet<>(ety.getValue().size());
                for (Object idObj : ety.getValue()) {
                    assistIdSet.add(Long.parseLong(String.valueOf(idObj)));
                }
                assistMap.put(ety.getKey(), assistIdSet);
            }
            glParam.setAssistMap(assistMap);
        }
        // 辅助核算组筛选
        if (StringUtils.isNotEmpty(glassgrps)) {
            // glassgrps is a comma-separated id list, for example "5,7", which becomes {5, 7}. An
            // empty element such as in "5,,7" makes Long.valueOf throw.
            String[] split = glassgrps.split(",");
            Set<Object> assgrpSet = new HashSet<>(split.length);
            for (String id : split) {
                assgrpSet.add(Long.valueOf(id));
            }
            glParam.setAssgrpSet(assgrpSet);
        }
        //业务辅助账筛选
        Map<String, Set<Long>> bizAssistMap = ReconciliationUtil.getBizAssistMap(paramModel.getBizAssistTable());
        glParam.setBizAssistMap(bizAssistMap);
        glParam.setAccountTableId(paramModel.getAccountTable());
        return glParam;
    }
    /**
     * 完成计算，导出excel并获取下载地址
     */
    public static String finish(ReconciliationParamModel paramModel, String batchNo, String taskId, Long recPlanId,boolean showAll) {
        Map<String, String> acctNameMap = getAcctNameMap(paramModel);
        DataSet exportDataSet = DetailDataFormat.getExportDataSet(false,taskId, batchNo, recPlanId, paramModel,showAll);
        // A null data set means the calculation left no difference rows, and the resulting
        // exception reaches execute as a failure message.
        if(exportDataSet == null) {
            throw new KDBizException(ResManager.loadKDString("没有差异数据，不能导出。","ReconciliactionAssistResultFormPlugin_20", "fi-frm-formplugin"));
        }
        try {
            // 导出excel
            ReconciliationAssistDetailExportUtil exportUtil = new ReconciliationAssistDetailExportUtil();
            // The column definitions come from the entry entity of frm_rec_detail, so the workbook
            // columns follow that form's entry fields.
            DataEntityPropertyCollection propertyCol = ((TreeEntryProp)MetadataServiceHelper.getDataEntityType("frm_rec_detail")
                    .getProperty("entryentity")).getDynamicCollectionItemPropertyType().getProperties();
            Long currencyId = paramModel.getCurrency();

            DynamicObject currency = BusinessDataServiceHelper.loadSingleFromCache(currencyId,"bd_currency");
            List<Row> exportRow = new ArrayList<>(1000);
            Map<Long, DynamicObject> billOrgMap = getBillOrgMap(exportDataSet, exportRow);
            return exportUtil.export(exportRow, propertyCol, currency,acctNameMap,billOrgMap);
        } finally {
            // Closing in finally releases the data set even when loading metadata or writing the
            // workbook throws.
            exportDataSet.close();
        }
    }
    /**
     * 获取科目编号，名称 map
     */
    public static Map<String, String> getAcctNameMap(ReconciliationParamModel paramModel) {
        //显示科目编码、科目名称
        Map<String, String> acctNameMap = null;
        Set<Long> acctIds = paramModel.getAccountIds();
        // Returns null when the model has no account ids, so callers of the exporter must allow a
        // missing map.
        if(acctIds.size() > 0) {
            Set<Long> acctMasterSet = new HashSet<>(12);
            Set<Long> accountIdSet = new HashSet<>(12);
            ReconciliationUtil.getDetailAccountId(paramModel.getOrgIds().toArray(new Long[0])[0], paramModel.getAccountTable(), paramModel.getPeriodId(),
                    acctIds, accountIdSet, acctMasterSet);
            // The ids filled in by getDetailAccountId are replaced here. Only the master ids it
            // collected decide which accounts are looked up.
            accountIdSet = ReconciliationUtil.getAccountIdByMasterId(acctMasterSet);
            acctNameMap = new HashMap<>(accountIdSet.size());
            QFilter accountIdFilter = new QFilter("id", "in", accountIdSet);
            DataSet accountDataSet = QueryServiceHelper.queryDataSet(ReconciliationUtil.class.getName(),
                    "bd_accountview", "id,number,name", new QFilter[] { accountIdFilter }, null);
            while (accountDataSet.hasNext()) {
                Row row = accountDataSet.next();
                // Keys are account ids as strings and values join number and name with a comma;
                // account 1001 with number "1002" and name "Cash" maps "1001" to "1002,Cash".
                acctNameMap.put(row.getString("id"), row.getString("number") + "," + row.getString("name"));
            }
            accountDataSet.close();
        }
        return acctNameMap;
    }

    public static Map<Long, DynamicObject> getBillOrgMap(DataSet exportDataSet, List<Row> exportRow) {
        Set<Long> queryBillOrgIds = new HashSet<>(10);
        // This single pass consumes the data set, copying every row into the caller's exportRow
        // list, which is the only copy the exporter gets.
        for (Row row : exportDataSet) {
            exportRow.add(row);
            Long billorg = row.getLong("billorg");
            // Null and zero organisation ids are skipped so that only real organisations are
            // queried.
            if (billorg != null && billorg != 0) {
                queryBillOrgIds.add(billorg);
            }
        }
        DynamicObject[] billOrgs = BusinessDataServiceHelper.load("bos_org", "id,number,name",
                new QFilter[] {new QFilter("id", "in", queryBillOrgIds)});
        // The map is keyed by organisation id, letting the exporter turn each row's billorg into
        // that organisation's number and name.
        return Arrays.stream(billOrgs).collect(Collectors.toMap(org -> org.getLong("id"), org -> org));
    }


}

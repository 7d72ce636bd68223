/*
 * Queries one task's reconciliation detail rows for export: frm_rec_detaildata rows matching the
 * task id and batch number, selecting every field of the entryentity entry declared on
 * frm_rec_detail. It returns an open DataSet that the caller must close, or null when no row
 * matches.
 */
package kd.fi.frm.mservice.gldata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.metadata.Property;
import kd.bos.entity.property.TreeEntryProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.frm.common.model.ReconciliationParamModel;

public class DetailDataFormat {
	public static DataSet getExportDataSet(boolean isRelation, String taskId, String batchNo, Long recPlanId,
			ReconciliationParamModel paramModel, boolean showAll) {
		List<QFilter> filters = new ArrayList<>(Arrays.asList(new QFilter("taskid", "=", taskId), new QFilter("batchno", "=", batchNo)));
		if (!showAll) {
			// With showAll false, rows whose difference is zero are left out.
			filters.add(new QFilter("diffamount", "!=", BigDecimal.ZERO));
		}
		String fields = ((TreeEntryProp) MetadataServiceHelper.getDataEntityType("frm_rec_detail").getProperty("entryentity"))
				.getDynamicCollectionItemPropertyType().getProperties().stream().map(Property::getName).collect(Collectors.joining(","));
		DataSet dataSet = QueryServiceHelper.queryDataSet(DetailDataFormat.class.getName(), "frm_rec_detaildata", fields,
				filters.toArray(new QFilter[0]), null);
		// hasNext serves as the emptiness test, so an empty set is closed here and callers get
		// null instead.
		if (dataSet.hasNext()) {
			return dataSet;
		}
		dataSet.close();
		return null;
	}
}

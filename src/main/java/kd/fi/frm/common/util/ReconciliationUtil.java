/*
 * Reconciliation helpers over the bd_accountview account entity and the bizassist JSON.
 * getDetailAccountId widens the chosen accounts to each leaf in the same account table whose
 * number starts with a chosen number, adding leaf ids and master ids to sets the caller owns.
 * getAccountIdByMasterId then finds every account id under given master ids. Each query goes
 * through query, which closes its DataSet.
 */
package kd.fi.frm.common.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;

public class ReconciliationUtil {
	public static Map<String, Set<Long>> getBizAssistMap(String bizAssistTable) {
		Map<String, Set<Long>> result = new HashMap<>();
		if (StringUtils.isNotEmpty(bizAssistTable)) {
			Map<String, List<Object>> map = SerializationUtils.fromJsonString(bizAssistTable, Map.class);
			// Ids may be JSON text or numbers, so each passes through String.valueOf before
			// Long.parseLong, and ["12",34] becomes {12,34}; a non-numeric id throws
			// NumberFormatException.
			map.forEach((key, ids) -> result.put(key, ids.stream().map(id -> Long.parseLong(String.valueOf(id))).collect(Collectors.toSet())));
		}
		return result;
	}

	public static void getDetailAccountId(Long orgId, Long accountTable, Long periodId, Set<Long> accountIds,
			Set<Long> detailIds, Set<Long> masterIds) {
		QFilter tableFilter = new QFilter("accounttable", "=", accountTable);
		Set<String> numbers = new HashSet<>();
		query(row -> numbers.add(row.getString("number")), "number", tableFilter, new QFilter("id", "in", accountIds));
		query(row -> {
			// This is a prefix match: a chosen 1122 keeps leaves 112201 and 112202. If no chosen
			// account is found, nothing is added.
			if (numbers.stream().anyMatch(row.getString("number")::startsWith)) {
				detailIds.add(row.getLong("id"));
				masterIds.add(row.getLong("masterid"));
			}
		}, "id,number,masterid", tableFilter, new QFilter("isleaf", "=", true));
	}

	public static Set<Long> getAccountIdByMasterId(Set<Long> masterIds) {
		Set<Long> ids = new HashSet<>();
		query(row -> ids.add(row.getLong("id")), "id", new QFilter("masterid", "in", masterIds));
		return ids;
	}

	private static void query(Consumer<Row> action, String fields, QFilter... filters) {
		try (DataSet dataSet = QueryServiceHelper.queryDataSet(ReconciliationUtil.class.getName(), "bd_accountview", fields, filters, null)) {
			dataSet.forEach(action);
		}
	}
}

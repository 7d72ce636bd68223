/*
 * End-to-end tests of ExportTaskDownTask through the console export command. They check progress
 * order, the downloaded workbook's cells, the no-difference message, the ledger parameter built
 * from a model, and what download logs for each task outcome.
 */
package kd.fi.frm.formplugin.export;

import static kd.bos.form.FormView.LOG;
import static org.junit.Assert.*;

import java.io.File;
import java.net.URI;
import java.util.*;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormView;
import kd.bos.schedule.api.TaskInfo;
import kd.fi.frm.ConsoleTest;
import kd.fi.frm.common.model.ReconciliationParamModel;
import kd.fi.frm.formplugin.util.ExportDetailService;

public class ExportTaskDownTaskTest extends ConsoleTest {
	/**
	 * Parameter model JSON whose period id is left as %s for each test to fill.
	 */
	static final String MODEL = "{\"orgIds\":[100],\"appIds\":[\"ar\"],\"bookTypeId\":1,\"periodId\":%s,\"accountIds\":[1122],\"currency\":1,\"accountTable\":1}";

	static String export(String period) {
		run("open frm_rec_detail", "export {\"paramModel\":" + String.format(MODEL, period) + ",\"showAll\":false,\"export\":true,\"enableMore\":false,\"recPlanId\":1}");
		return LOG.get(LOG.size() - 1);
	}

	@Test
	public void exportDownloadsWorkbookOfDifferences() throws Exception {
		String url = export("202601");
		assertTrue(LOG.indexOf("progress 0% 未开始") < LOG.indexOf("progress 10% 执行中"));
		List<String> cells = new ArrayList<>();
		// substring(9) drops the "download " prefix of the last log line, leaving the file URI.
		try (XSSFWorkbook book = new XSSFWorkbook(new File(new URI(url.substring(9))))) {
			book.getSheetAt(0).forEach(row -> row.forEach(c -> cells.add(c.getStringCellValue())));
		}
		// The header comes first, then only rows with a nonzero difference, since showAll is
		// false: 80.50 − 50.00 = 30.50 and 0.00 − 30.00 = −30.00, with names in place of ids.
		assertEquals("[account, billorg, billno, glamount, bizamount, diffamount, 112202,其他, 分部, AR-2, 80.50, 50.00, 30.50, "
				+ "112201,货款, 总部, AR-3, 0.00, 30.00, -30.00]", cells.toString());
	}

	@Test
	public void calculationErrorIsShown() {
		// In the sample data, period 202603 has no difference rows, so nothing is exported.
		assertEquals("message: 没有差异数据，不能导出。", export("202603"));
	}

	@Test
	public void glParamParsesAssistAndAssistGroups() {
		ReconciliationParamModel model = SerializationUtils.fromJsonString(
				String.format(MODEL, 1).replace("{", "{\"assist\":\"{\\\"k\\\":[\\\"12\\\",34]}\","), ReconciliationParamModel.class);
		String json = SerializationUtils.toJsonString(ExportDetailService.getGLParam(model, "101,102"));
		assertTrue(json.contains("\"assistMap\":{\"k\":[12,34]}") && json.contains("\"assgrpSet\":[101,102]"));
	}

	@Test
	public void downloadShowsEachOutcome() {
		run("open frm_rec_detail");
		// The three cases are null data, a failure with a message, and a success with a URL. This
		// TaskInfo is the scheduler's, not kd.fi.frm.common.task.TaskInfo.
		for (String data : new String[]{null, "{\"success\":\"false\",\"msg\":\"m\"}", "{\"downUrl\":\"u\"}"}) {
			ExportTaskDownTask.download(Collections.singletonMap("taskinfo", SerializationUtils.toJsonString(new TaskInfo(data, true))), FormView.current);
		}
		assertEquals("[error: 对账差异明细表导出异常，打开对账任务查看原因, message: m, download u]", LOG.subList(1, 4).toString());
	}
}

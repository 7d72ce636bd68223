/*
 * Writes detail rows into a one-sheet xlsx workbook and returns the temp-file URL it is saved
 * under. Columns follow the property order, with the property names as the header. Account ids
 * become names, bill org ids become the org's name, and decimals are rounded to the currency's
 * amount precision, with every cell written as text.
 */
package kd.fi.frm.formplugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import kd.bos.algo.Row;
import kd.bos.cache.TempFileCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.db.DB;

public class ReconciliationAssistDetailExportUtil {
	public String export(List<Row> rows, DataEntityPropertyCollection properties, DynamicObject currency,
			Map<String, String> acctNameMap, Map<Long, DynamicObject> billOrgMap) {
		int precision = (int) currency.getLong("amtprecision");
		try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			XSSFSheet sheet = workbook.createSheet();
			// Row 0 is the header of property names.
			for (int r = 0; r <= rows.size(); r++) {
				XSSFRow line = sheet.createRow(r);
				for (int i = 0; i < properties.size(); i++) {
					String name = properties.get(i).getName();
					Object value = r == 0 ? name : rows.get(r - 1).get(name);
					if (r > 0 && "account".equals(name)) {
						// Looked up by the id as text; an id missing from the map leaves the cell
						// empty.
						value = acctNameMap.get(String.valueOf(value));
					} else if (r > 0 && "billorg".equals(name)) {
						// The raw value must equal a key of the Long-keyed map, or the cell is
						// left empty.
						value = billOrgMap.containsKey(value) ? billOrgMap.get(value).getString("name") : null;
					} else if (value instanceof BigDecimal) {
						// HALF_UP at precision 2 turns 80.5 into "80.50" and 1.005 into "1.01";
						// toPlainString avoids exponent form.
						value = ((BigDecimal) value).setScale(precision, RoundingMode.HALF_UP).toPlainString();
					}
					line.createCell(i).setCellValue(Objects.toString(value, ""));
				}
			}
			workbook.write(out);
			return TempFileCache.saveAsUrl("rec_detail_" + DB.genGlobalLongId() + ".xlsx", out.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

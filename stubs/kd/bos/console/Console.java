// Stand-in: platform host, running a script of user actions (see README).
package kd.bos.console;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.Model;
import kd.bos.form.*;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.Store;
import kd.fi.frm.formplugin.export.ExportTaskDownTask;
public class Console {
	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			System.out.println("> " + line);
			run(line);
		}
	}
	public static void run(String line) {
		String[] w = line.trim().split("\\s+");
		FormView view = FormView.current;
		Model model = view == null ? null : view.getModel();
		boolean list = "list".equals(w[0]);
		switch (w[0]) {
			case "data": Store.importFile(w[1]); break;
			case "open": case "list":
				FormShowParameter param = list ? new ListShowParameter() : new BillShowParameter();
				param.setFormId(w[1]);
				if (list) ((ListShowParameter) param).setBillFormId(w[2]);
				for (int i = list ? 3 : 2; i < w.length; i++) {
					String[] kv = w[i].split("=", 2);
					if ("pk".equals(kv[0])) ((BillShowParameter) param).setPkId(value(kv[1]));
					else param.setCustomParam(kv[0], kv[1]);
				}
				new FormView(param);
				break;
			case "set": model.setValue(w[1], value(w[2])); break;
			case "row":
				DynamicObject row = model.getEntryEntity("entryentity").addNew();
				for (int i = 1; i < w.length; i++) row.set(w[i].split("=", 2)[0], value(w[i].split("=", 2)[1]));
				model.setEntryCurrentRowIndex("entryentity", model.getEntryEntity("entryentity").size() - 1);
				break;
			case "focus": model.setEntryCurrentRowIndex("entryentity", Integer.parseInt(w[1])); break;
			case "do": view.doOperation(w[1]); break;
			case "select": view.select(Arrays.stream(w).skip(1).map(Console::value).toArray()); break;
			case "click": view.click(w[1]); break;
			case "item": view.itemClick(w[1]); break;
			case "link": view.link(value(w[1])); break;
			case "close": view.close(); break;
			case "export":
				Map<String, Object> params = SerializationUtils.fromJsonString(line.trim().substring(6), Map.class);
				params.replaceAll((k, v) -> v instanceof Map ? SerializationUtils.toJsonString(v) : v);
				ExportTaskDownTask.createAndDispatchTask(params, null, view);
				break;
		}
	}
	private static Object value(String text) { return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : text; }
}

/*
 * Click callback that hands a finished task's result map and the current view to
 * ExportTaskDownTask.download.
 */
package kd.fi.frm.formplugin.export;

import java.util.Map;
import java.util.function.BiConsumer;

import kd.bos.form.IFormView;

public class ExportTaskDownClick implements BiConsumer<Map<String, Object>, IFormView> {
	@Override
	public void accept(Map<String, Object> taskResult, IFormView view) {
		ExportTaskDownTask.download(taskResult, view);
	}
}

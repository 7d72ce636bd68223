/*
 * Scripted tests of the amount-type form. They cover bizapp taken from the open parameter for new
 * records only, duplicate type numbers per business system, entry deletion blocked by rule use,
 * and the id returned on close.
 */
package kd.fi.frm.formplugin;

import static kd.bos.form.FormView.LOG;
import static org.junit.Assert.*;

import org.junit.Test;

import kd.bos.form.FormView;
import kd.bos.orm.Store;
import kd.fi.frm.ConsoleTest;

public class AmountTypeFormPluginTest extends ConsoleTest {
	static String value(String name) {
		return FormView.current.getModel().getDataEntity().getString(name);
	}

	@Test
	public void newRecordTakesBizappFromParam() {
		run("open frm_amount_type bizapp=ar");
		assertEquals("应收", value("bizapp.name"));
		run("open frm_amount_type pk=10 bizapp=ar");
		assertEquals("应付", value("bizapp.name"));
	}

	@Test
	public void saveRefusesDuplicateNumbers() {
		// X appears twice, so the first save fails; deleting row 2 lets it save. A second ar form
		// then fails on A, which is already saved, while an ap form saves A because the check is
		// per business system.
		run("open frm_amount_type bizapp=ar", "row typenumber=X", "row typenumber=A", "row typenumber=X", "do save", "focus 2", "do deleteentry", "do save",
				"open frm_amount_type bizapp=ar", "row typenumber=C", "row typenumber=A", "do save", "close",
				"open frm_amount_type bizapp=ap", "row typenumber=A", "do save", "close", "do save");
		assertEquals("error: 业务系统[应收]已存在编码为[X]的取数类型，请检查。", LOG.get(1));
		assertEquals("error: 业务系统[应收]已存在编码为[A]的取数类型，请检查。", LOG.get(6));
		assertEquals(3, Store.query("frm_amount_type").size());
		assertTrue(LOG.get(12).startsWith("save done"));
	}

	@Test
	public void deleteEntryRefusedWhileRuleUsesRow() {
		// Row 0 (D) is referenced, so its delete fails; row 1 is removed, leaving one row.
		run("open frm_amount_type pk=10", "focus 0", "do deleteentry", "focus 1", "do deleteentry");
		assertEquals("error: 编码[D]取数类型存在引用，不允许删除。", LOG.get(1));
		assertEquals("D", value("entryentity.typenumber"));
		assertEquals(1, FormView.current.getModel().getEntryEntity("entryentity").size());
	}

	@Test
	public void closeHandsIdToOpener() {
		// An unsaved form closes with id 0; after a save, the close line carries the id from the
		// save line.
		run("open frm_amount_type", "close", "open frm_amount_type", "do save", "close");
		assertEquals("close frm_amount_type returned 0", LOG.get(1));
		assertEquals(LOG.get(3).replace("save done", "close frm_amount_type returned"), LOG.get(4));
	}
}

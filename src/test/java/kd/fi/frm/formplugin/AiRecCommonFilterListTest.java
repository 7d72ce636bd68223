/*
 * Scripted tests of the common-filter list and its F7 picker variant, checked against the view
 * log. They cover delete refusals, the new-record editor, hyperlinks and returning a selection.
 */
package kd.fi.frm.formplugin;

import static kd.bos.form.FormView.LOG;
import static org.junit.Assert.*;

import org.junit.Test;

import kd.bos.form.FormView;
import kd.bos.orm.Store;
import kd.fi.frm.ConsoleTest;

public class AiRecCommonFilterListTest extends ConsoleTest {
	/**
	 * Both scripts list frm_rec_common_filter bills with amtTypePk=10; only the list form id
	 * differs.
	 */
	static final String LIST = "list frm_rec_common_filter frm_rec_common_filter amtTypePk=10";
	static final String F7 = "list frm_rec_common_filterf7 frm_rec_common_filter amtTypePk=10";

	@Test
	public void deleteRefusesNoSelectionAndFilterInUse() {
		run(LIST, "click clickdelete", "select 2", "click clickdelete", "select 1 3", "click clickdelete");
		// The log entries from index 2 are the no-selection message, the in-use refusal for row 2,
		// then success and a rows entry for deleting rows 1 and 3.
		assertEquals("[message: 请先选择要删除的数据。, message: 规则已被使用无法删除。, success: 删除成功。, rows [2]]", LOG.subList(2, 6).toString());
		assertTrue(FormView.current.getSelectedRows().isEmpty());
	}

	@Test
	public void newOpensEditorAndClosingRefreshes() {
		run(LIST, "select 2", "click clicknew", "do save", "close");
		assertEquals("open frm_rec_common_filter Modal {amountTypeDims=null, amountTypeIdNameCol=null, amtTypePk=10, datatype=null, id=0}", LOG.get(2));
		assertEquals(4, FormView.current.getCurrentListAllRowCollection().size());
		assertTrue(FormView.current.getSelectedRows().isEmpty());
	}

	@Test
	public void hyperlinkOpensEditorOnlyInF7List() {
		// Linking row 2 in the F7 list opens the editor modally with the list's parameters; in the
		// plain list it opens with none.
		run(F7, "link 2", LIST, "link 2");
		assertEquals("open frm_rec_common_filter pk=2 Modal {amountTypeDims=null, amountTypeIdNameCol=null, amtTypePk=10, datatype=null, id=2}", LOG.get(2));
		assertEquals("open frm_rec_common_filter pk=2 {}", LOG.get(5));
	}

	@Test
	public void returnHandsSelectionBack() {
		run(F7, "select 2", "item btnreturndata");
		// With the store emptied, row 2 no longer exists, so the second return hands back an empty
		// list.
		Store.clear();
		run(F7, "select 2", "item btnreturndata");
		assertEquals("close frm_rec_common_filterf7 returned [2]", LOG.get(2));
		assertEquals("close frm_rec_common_filterf7 returned []", LOG.get(5));
	}
}

/*
 * Base for script-driven tests: before each test it empties the store and the view log, then loads
 * stubs/sample-data.json.
 */
package kd.fi.frm;

import org.junit.Before;

import kd.bos.console.Console;
import kd.bos.form.FormView;
import kd.bos.orm.Store;

public abstract class ConsoleTest {
	@Before
	public void load() {
		Store.clear();
		FormView.LOG.clear();
		run("data stubs/sample-data.json");
	}

	protected static void run(String... lines) {
		for (String line : lines) {
			Console.run(line);
		}
	}
}

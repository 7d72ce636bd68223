// Stand-in: platform API.
package kd.bos.algo;
import java.util.*;
public class DataSet implements Iterator<Row>, Iterable<Row>, AutoCloseable {
	private final Iterator<Row> rows;
	public DataSet(List<Row> rows) { this.rows = rows.iterator(); }
	public boolean hasNext() { return rows.hasNext(); }
	public Row next() { return rows.next(); }
	public Iterator<Row> iterator() { return this; }
	/**
	 * Closing does nothing in this stub, whereas the platform's DataSet releases its query
	 * resources.
	 */
	public void close() {}
}

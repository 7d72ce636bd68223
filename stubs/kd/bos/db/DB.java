// Stand-in: platform API.
package kd.bos.db;
import java.util.concurrent.atomic.AtomicLong;
public class DB {
	private static final AtomicLong NEXT = new AtomicLong(100000);
	public static long genGlobalLongId() { return NEXT.incrementAndGet(); }
}

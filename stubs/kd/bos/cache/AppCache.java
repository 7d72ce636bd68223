// Stand-in: platform app cache.
package kd.bos.cache;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
public class AppCache {
	private static final Map<String, String> VALUES = new ConcurrentHashMap<>();
	public static String get(String key) { return VALUES.get(key); }
	public static void put(String key, String value) { VALUES.put(key, value); }
}

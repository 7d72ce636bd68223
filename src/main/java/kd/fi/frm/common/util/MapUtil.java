/*
 * Returns a new, empty, mutable HashMap typed by the call site.
 */
package kd.fi.frm.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {
	public static <K, V> Map<K, V> newHashMap() {
		return new HashMap<>();
	}
}

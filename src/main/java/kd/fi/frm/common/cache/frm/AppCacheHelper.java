/*
 * Keeps task values in the app cache under the key batch number, slash, key; for example batch
 * FRM100001 and key 100001 give FRM100001/100001.
 */
package kd.fi.frm.common.cache.frm;

import kd.bos.cache.AppCache;

public class AppCacheHelper {
	public static String getTaskCache(String batchNo, String key) {
		return AppCache.get(batchNo + "/" + key);
	}

	public static void putTaskCache(String batchNo, String key, String value) {
		AppCache.put(batchNo + "/" + key, value);
	}
}

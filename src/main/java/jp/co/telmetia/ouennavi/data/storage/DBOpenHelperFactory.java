/*
 * Chooses the debug or release helper singleton; each uses its own database file, so their data
 * never mix.
 */
package jp.co.telmetia.ouennavi.data.storage;

import android.content.Context;

public class DBOpenHelperFactory {

	public static IDBOpenHelper getDBOpenHelper(Context context, boolean isDebug) {

		if (isDebug) {
			return DevDBOpenHelper.getInstance(context);
		} else {
			return DBOpenHelper.getInstance(context);
		}
	}

}

/*
 * Hides which helper is active; callers only get the shared DaoSession.
 */
package jp.co.telmetia.ouennavi.data.storage;

import jp.co.telmetia.ouennavi.data.storage.generated.DaoSession;

public interface IDBOpenHelper {
	public DaoSession getDaoSession();
}

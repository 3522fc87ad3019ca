/*
 * Debug-build counterpart of DBOpenHelper that keeps its data in a separate file and uses the same
 * singleton and lazy DaoSession chain. On a schema version change it defers to
 * DaoMaster.DevOpenHelper, and its log describes that step as drop-and-recreate.
 */
package jp.co.telmetia.ouennavi.data.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import jp.co.telmetia.ouennavi.data.storage.generated.DaoMaster;
import jp.co.telmetia.ouennavi.data.storage.generated.DaoSession;

/**
 * 開発用で使う場合
 */
public class DevDBOpenHelper extends DaoMaster.DevOpenHelper implements IDBOpenHelper {
	private static final String TAG = DevDBOpenHelper.class.getSimpleName();
	private static final String DB_NAME = "dev.ouennavi.db";
	private SQLiteDatabase db = null;
	private DaoMaster daoMaster = null;
	private static IDBOpenHelper mInstance = null;
	private DaoSession daoSession = null;

	private DevDBOpenHelper(Context context) {
		super(context, DB_NAME, null);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; only the first call's
	 * context is used.
	 */
	static synchronized IDBOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DevDBOpenHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		Log.v(TAG, "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + ".");
		Log.i(TAG, "Developer Mode:Drop-Create");
	}

	private SQLiteDatabase getDatabase() {
		if (null == db) {
			// getWritableDatabase runs onCreate or onUpgrade on first open, so schema work happens
			// on the first getDaoSession call.
			db = getWritableDatabase();
		}
		return db;
	}

	private DaoMaster getDaoMaster() {
		if (null == daoMaster) {
			daoMaster = new DaoMaster(getDatabase());
		}
		return daoMaster;
	}

	@Override
	public DaoSession getDaoSession() {
		if (null == daoSession) {
			daoSession = getDaoMaster().newSession();
		}
		return daoSession;
	}
}

/*
 * Opens the release SQLite database through greenDAO and hands out one shared DaoSession.
 * getInstance builds the single helper. getDaoSession then lazily builds a DaoMaster over a
 * writable database, and the first open runs onCreate or onUpgrade.
 */
package jp.co.telmetia.ouennavi.data.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import jp.co.telmetia.ouennavi.data.storage.generated.DaoMaster;
import jp.co.telmetia.ouennavi.data.storage.generated.DaoSession;
import jp.co.telmetia.ouennavi.data.storage.generated.SelectedAthleteDao;

public class DBOpenHelper extends DaoMaster.OpenHelper implements IDBOpenHelper {
	private static final String TAG = DBOpenHelper.class.getSimpleName();
	private static final String DB_NAME = "ouennavi.db";
	private SQLiteDatabase db = null;
	private DaoMaster daoMaster = null;
	private static IDBOpenHelper mInstance = null;
	private DaoSession daoSession = null;

	private DBOpenHelper(Context context) {
		super(context, DB_NAME, null);
	}

	/**
	 * Synchronized so that concurrent first calls create only one helper; the context from the
	 * first call is kept and later ones are ignored.
	 */
	static synchronized IDBOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBOpenHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrading schema from version " + oldVersion + " to "
				+ newVersion + ".");
		// Passing true creates the table only if it is absent, so existing rows stay; the two DROP
		// statements remove tables no longer in the schema.
		SelectedAthleteDao.createTable(db, true);
		db.execSQL("DROP TABLE IF EXISTS 'CURRENT_RACE';");
		db.execSQL("DROP TABLE IF EXISTS 'FAVORITE_RACE';");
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

/*
 * Caches JSON text on the device in one SQLite table keyed by request path. onCreate opens the
 * database into the static handle that save and read share, so both work only after the
 * application has been created.
 */
package com.garrolio.app;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class App extends Application {
	private static SQLiteDatabase db;

	@Override
	public void onCreate() {
		super.onCreate();
		db = openOrCreateDatabase("cache.db", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS cache (path TEXT PRIMARY KEY, json TEXT)");
	}

	public static void save(String path, String json) {
		// INSERT OR REPLACE overwrites the row of an existing path, so each path keeps only its
		// latest JSON.
		db.execSQL("INSERT OR REPLACE INTO cache VALUES (?, ?)", new Object[] { path, json });
	}

	public static String read(String path) {
		// stringForQuery throws SQLiteDoneException when the path has no row.
		return DatabaseUtils.stringForQuery(db, "SELECT json FROM cache WHERE path = ?", new String[] { path });
	}
}

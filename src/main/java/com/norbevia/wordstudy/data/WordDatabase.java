/*
 * Reads word rows from an SQLite file in the app's databases directory, from a table named after
 * the file. Each query opens the database, runs the query and closes the database before returning
 * the cursor; queryAll first checks that the file opens.
 */
package com.norbevia.wordstudy.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class WordDatabase {

	private Context context;
	private String dbName;
	private String dbPath;
	
	private SQLiteDatabase database;

	public WordDatabase(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
		this.dbPath = "/data/data/com.norbevia.wordstudy/databases/" + this.dbName;
	}

	/**
	 * Returns true only if the file opens; an SQLiteException is swallowed and reported as false,
	 * and a handle that did open is closed at once.
	 */
	private boolean canOpen(String path) {
		SQLiteDatabase database = null;
		
		try {
			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch ( SQLiteException e ) {}
		
		if ( database != null ) {
			database.close();
			return true;
		} else {
			return false;
		}
	}

	public Cursor queryAll() {
		Cursor cursor = null;
		boolean result = canOpen(dbPath);

		// The table name is the file name with ".db" removed, so a file "x.db" reads table "x".
		String tabName = dbName.replace(".db", "");

		// Cursor column indexes follow this order: 0 id, 1 eng, 2 kor, 3 jap, 4 chi.
		String columns[] = { "id", "eng", "kor", "jap", "chi" };

		// If the check fails, no query runs and null is returned.
		if (result == true) {
			database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			cursor = database.query(tabName, columns, null, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();

		}
		if (database != null)
			database.close();

		return cursor;
	}
	
	public Cursor queryWord(String word) {
		Cursor cursor = null;

		database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String tabName = dbName.replace(".db", "");
		String select = "eng=?";

		String columns[] = { "id", "eng", "kor", "jap", "chi" };

			cursor = database.query(tabName, columns, select, new String[] { word }, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
	
		database.close();
	
		return cursor;
	}
	public Cursor queryWordChecked(String word) {
		Cursor cursor = null;

		database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String tabName = dbName.replace(".db", "");
		String select = "eng=?";

		String columns[] = { "id", "eng", "kor", "jap", "chi" };

				cursor = database.query(tabName, columns, select, new String[] { word }, null, null, null);
				// The cursor is moved to the first row only when a match exists; with no match it
				// stays before the first row.
				if (cursor.getCount() != 0)
					cursor.moveToFirst();
		database.close();	
		return cursor;
	}
		
}

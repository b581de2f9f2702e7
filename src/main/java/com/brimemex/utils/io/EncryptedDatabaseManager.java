/*
 * Provides insert, update, delete and query wrappers over SQLiteDatabase that pass values and
 * where or selection arguments through AESEncryption before they reach the database. Query results
 * come back as in-memory cursors with text columns decrypted. Each wrapper opens the writable
 * database, does one operation and closes it again. Subclasses supply the schema through onCreate
 * and onUpgrade.
 */
package com.brimemex.utils.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.brimemex.utils.security.AESEncryption;
import com.brimemex.utils.security.AESEncryptionException;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * SQLite helper that encrypts values on write and decrypts every text column on read with AES. An
 * invalid key fails construction with RuntimeException.
 */
public abstract class EncryptedDatabaseManager extends SQLiteOpenHelper {

	/**
	 * Field initializers run after the SQLiteOpenHelper constructor returns but before the rest of
	 * each constructor body, so the key is set on this instance before any wrapper can use it.
	 */
	private final AESEncryption encryptManager = new AESEncryption();

	public EncryptedDatabaseManager(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler, String key) {
		super(context, name, factory, version, errorHandler);

		try {
			encryptManager.setKey(key);
		} catch (AESEncryptionException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public EncryptedDatabaseManager(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, String key) {
		super(context, name, factory, version);

		try {
			encryptManager.setKey(key);
		} catch (AESEncryptionException e) {
			throw new RuntimeException(e.toString());
		}
	}

	@Override
	public abstract void onCreate(SQLiteDatabase db);

	@Override
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	public long insert(String tableName, String nullColumnHack,
			ContentValues values) {
		long res;
		// Every value is stored as encrypted text whatever its original type: an integer 42 is
		// encrypted as the string "42" and comes back from query as that decrypted string.
		ContentValues encryptedValues = encryptValues(values);
		SQLiteDatabase db = getWritableDatabase();
		// Returns the new row id, or -1 when the insert fails.
		res = db.insert(tableName, nullColumnHack, encryptedValues);
		// Closed after each operation, so the next wrapper call opens the database again.
		db.close();
		return res;
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		int res;
		ContentValues encryptedValues = encryptValues(values);
		// Only the arguments are encrypted, not the where clause, so a comparison against a stored
		// column matches only when encrypting the same plaintext yields the ciphertext that was
		// stored.
		String encryptedWhereArgs[] = encryptValues(whereArgs);
		SQLiteDatabase db = getWritableDatabase();
		res = db.update(table, encryptedValues, whereClause, encryptedWhereArgs);
		db.close();
		return res;
	}

	public int delete(String tableName, String whereClause, String[] whereArgs) {
		int res;
		String encryptedWhereArgs[] = encryptValues(whereArgs);
		SQLiteDatabase db = getWritableDatabase();
		res = db.delete(tableName, whereClause, encryptedWhereArgs);
		db.close();
		return res;
	}

	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// The caller's selectionArgs array is overwritten with ciphertext, so reusing it for
		// another call encrypts it a second time.
		String encryptedSelectionArgs[] = encryptValues(selectionArgs);
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query(tableName, columns, selection,
				encryptedSelectionArgs, groupBy, having, orderBy);
		ArrayList<String> values = new ArrayList<String>();
		// Copies every row into an in-memory MatrixCursor with decrypted values, so the result
		// stays usable after the database is closed. Text holds ciphertext; other values (an
		// auto-generated id, NULL) were never encrypted and are copied as stored.
		MatrixCursor newCursor = new MatrixCursor(c.getColumnNames());
		if (c.moveToFirst()) {
			do {
				// Exactly getColumnCount values are added per row, which MatrixCursor.addRow needs
				// in order to match the column count it was built with.
				for (int i = 0; i < c.getColumnCount(); i++) {
					try {
						values.add(c.getType(i) == Cursor.FIELD_TYPE_STRING
								? encryptManager.decrypt(c.getString(i)) : c.getString(i));
					} catch (AESEncryptionException e) {
						throw new RuntimeException(e.toString());
					}
				}
				newCursor.addRow(values);
				// addRow copies the list's elements, so the same list can be cleared and refilled
				// for the next row.
				values.clear();
			} while (c.moveToNext());
		}
		db.close();
		return newCursor;
	}

	/**
	 * Same as the overload above, with a limit clause passed through to SQLiteDatabase.query.
	 */
	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		String encryptedSelectionArgs[] = encryptValues(selectionArgs);
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query(tableName, columns, selection, encryptedSelectionArgs,
				groupBy, having, orderBy, limit);
		ArrayList<String> values = new ArrayList<String>();
		MatrixCursor newCursor = new MatrixCursor(c.getColumnNames());
		if (c.moveToFirst()) {
			do {
				for (int i = 0; i < c.getColumnCount(); i++) {
					try {
						values.add(c.getType(i) == Cursor.FIELD_TYPE_STRING
								? encryptManager.decrypt(c.getString(i)) : c.getString(i));
					} catch (AESEncryptionException e) {
						throw new RuntimeException(e.toString());
					}
				}
				newCursor.addRow(values);
				values.clear();
			} while (c.moveToNext());
		}
		db.close();
		return newCursor;
	}

	/**
	 * Adds a distinct flag to the limited query, with the same decryption copy.
	 */
	public Cursor query(boolean distinct, String tableName, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {

		String encryptedSelectionArgs[] = encryptValues(selectionArgs);
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query(distinct, tableName, columns, selection,
				encryptedSelectionArgs, groupBy, having, orderBy, limit);

		ArrayList<String> values = new ArrayList<String>();
		MatrixCursor newCursor = new MatrixCursor(c.getColumnNames());

		if (c.moveToFirst()) {
			do {
				for (int i = 0; i < c.getColumnCount(); i++) {

					try {
						String temp = c.getType(i) == Cursor.FIELD_TYPE_STRING
								? encryptManager.decrypt(c.getString(i)) : c.getString(i);
						values.add(temp);
					} catch (AESEncryptionException e) {
						throw new RuntimeException(e.toString());
					}
				}
				newCursor.addRow(values);
				values.clear();
			} while (c.moveToNext());
		}

		db.close();

		return newCursor;
	}

	/**
	 * Returns a new ContentValues and leaves the caller's untouched. Before API level 11
	 * ContentValues has no keySet, so entries are walked through valueSet and turned to text with
	 * toString, which throws NullPointerException on a null value. Later levels read each value
	 * with getAsString.
	 */
	private ContentValues encryptValues(ContentValues values) {
		ContentValues valuesTemp = new ContentValues();
		if (Build.VERSION.SDK_INT < 11) {
			for (Map.Entry<String, Object> entry : values.valueSet()) {
				String strKey = entry.getKey();
				String strValue = entry.getValue().toString();
				try {
					String temp = encryptManager.encrypt(strValue);
					valuesTemp.put(strKey, temp);
				} catch (AESEncryptionException e) {
					throw new RuntimeException(e.toString());
				}
			}
		} else {
			Set<String> keySet = values.keySet();
			for (String key : keySet) {
				String strKey = key;
				String strValue = values.getAsString(strKey);
				try {
					valuesTemp.put(strKey, encryptManager.encrypt(strValue));
				} catch (AESEncryptionException e) {
					throw new RuntimeException(e.toString());
				}
			}
		}
		return valuesTemp;
	}

	/**
	 * Encrypts in place and returns the same array. A null array stays null, which lets the
	 * wrappers pass null arguments straight to SQLite.
	 */
	private String[] encryptValues(String values[]) {
		if (values == null) {
			return null;
		}
		int len = values.length;
		for (int i = 0; i < len; i++) {
			try {
				values[i] = encryptManager.encrypt(values[i]);
			} catch (AESEncryptionException e) {
				throw new RuntimeException(e.toString());
			}
		}
		return values;
	}

}

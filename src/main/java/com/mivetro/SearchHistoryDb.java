/*
 * Stores search history in one SQLite table, one row per distinct query text, with a type, book
 * id, item id and book name beside it. addQuery writes rows, deleteQuery and clearAll remove them,
 * and the query methods return cursors over all six columns, newest first by _id. onUpgrade brings
 * an older table up to the onCreate schema by adding whichever of the four extra columns it lacks.
 */
package com.mivetro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivetro.db2.DatabaseHelper;

import java.util.List;

public class  SearchHistoryDb extends DatabaseHelper {

	private static final String DB_NAME = "search";
	private static final String TABLE_NAME = "history";
	/**
	 * Used only to test whether a query text is already stored; the bound ? keeps the text out of
	 * the SQL string.
	 */
	private static final String CHECK_QUERY_SQL = "select query from "
			+ TABLE_NAME + " where query = ?";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_BOOK_ID = "bookId";
	public static final String COLUMN_ITEM_ID = "itemId";
	public static final String COLUMN_BOOK_NAME = "bookName";

	public SearchHistoryDb(Context context) {
		super(context, DB_NAME, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new table gets all four extra columns here, so the column checks in onUpgrade only
		// matter for tables built from an older schema.
		db.execSQL("create table " + TABLE_NAME
				+ " (_id integer primary key autoincrement, query varchar(50), type Integer, bookId varchar(50),itemId varchar(50),bookName varchar(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			// Each column is checked before it is added because SQLite rejects ALTER TABLE ADD for
			// a column that already exists; with the checks, any older table ends up with the same
			// columns whatever it started with.
			if (!checkColumnExists(db, TABLE_NAME, COLUMN_TYPE)) {
				// 添加一个新列
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_TYPE + " Integer");
			}
			if(!checkColumnExists(db, TABLE_NAME, COLUMN_BOOK_ID))
			{
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_BOOK_ID + " varchar(50)");
			}
			if(!checkColumnExists(db, TABLE_NAME, COLUMN_ITEM_ID))
			{
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_ITEM_ID + " varchar(50)");
			}
			if(!checkColumnExists(db, TABLE_NAME, COLUMN_BOOK_NAME))
			{
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_BOOK_NAME + " varchar(50)");
			}
		}
	}

	/**
	 * 添加一条历史搜索记录
	 */
	public void addQuery(String query,int type,String bookId,String itemId,String bookName) {
		SQLiteDatabase db = getWritableDatabase();
		// Duplicates are judged by query text alone: if "abc" is stored with type 1, adding "abc"
		// with type 2 inserts nothing, and the old row keeps its type and book fields.
		Cursor cursor = db.rawQuery(CHECK_QUERY_SQL, new String[] { query });
		try {
			boolean exist = false;
			if (cursor.getCount() > 0) {
				exist = true;
			}
			if (!exist) {
				ContentValues values = new ContentValues();
				values.put("query", query);
				values.put(COLUMN_TYPE, type);
				values.put(COLUMN_BOOK_ID, bookId);
				values.put(COLUMN_ITEM_ID, itemId);
				values.put(COLUMN_BOOK_NAME, bookName);
				db.insert(TABLE_NAME, null, values);
			}
		} finally {
			// Closing in finally releases the cursor even when the insert throws.
			cursor.close();
		}
	}

	/**
	 * 清除所有历史搜索记录
	 */
	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}

	/**
	 * 删除指定的记录
	 * 
	 * @param query
	 *            要删除的查询
	 */
	public void deleteQuery(String query) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, "query=?", new String[] { query });
	}

	/**
	 * 查询所有记录
	 * 
	 * @return Cursor对象,需要手动关闭
	 */
	public Cursor queryAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "_id", "query" ,COLUMN_TYPE,
				COLUMN_BOOK_ID,COLUMN_ITEM_ID,COLUMN_BOOK_NAME}, null, null, null, null, "_id desc");
		return cursor;
	}
	
	/**
	 * 查询type为2的所有记录
	 * 
	 * @return Cursor对象,需要手动关闭
	 */
	public Cursor queryCommonAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "_id", "query" ,COLUMN_TYPE,
				COLUMN_BOOK_ID,COLUMN_ITEM_ID,COLUMN_BOOK_NAME}, COLUMN_TYPE+"=2", null, null, null, "_id desc");
		return cursor;
	}
	
	public Cursor queryType(int bookType) {
		SQLiteDatabase db = getReadableDatabase();
		// bookType is an int, so concatenating it gives a clause such as type=3.
		Cursor cursor = db.query(TABLE_NAME, new String[] { "_id", "query" ,COLUMN_TYPE,
				COLUMN_BOOK_ID,COLUMN_ITEM_ID,COLUMN_BOOK_NAME}, COLUMN_TYPE+"="+bookType, null, null, null, "_id desc");
		return cursor;
	}
	
	public Cursor queryType(List<Integer> type) {
		// Builds a quoted IN list: [1, 2] becomes ('1','2'), giving type IN ('1','2'); an empty
		// list gives ().
		StringBuffer cond = new StringBuffer();
		cond.append("(");
		for (int i = 0; i < type.size(); i++) {
			cond.append("'"+type.get(i)+"'");
			if (i < (type.size() - 1)) {
				cond.append(",");
			}
		}
		cond.append(")");
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "_id", "query" ,COLUMN_TYPE,
				COLUMN_BOOK_ID,COLUMN_ITEM_ID,COLUMN_BOOK_NAME}, COLUMN_TYPE+" IN "+cond.toString(), null, null, null, "_id desc");
		return cursor;
	}
	
	
}

/*
 * Keeps a search history in a table named history, one row per distinct query text, with a type
 * and optional book fields. onCreate builds the full table, while onUpgrade adds any of the four
 * newer columns that an older table lacks. addQuery writes rows, and the query methods return
 * cursors sorted newest first by _id. clearAll and deleteQuery remove rows. Each call gets its
 * database through the inherited getters.
 */
package com.mivetro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivetro.db2.DatabaseHelper;

import java.util.List;

public class YTYMOpenHelper extends DatabaseHelper {
    private final static String TABLE_NAME = "history";
    private final static String DB_NAME = "search";
    public final static String DB_SEARCH_TYPE = "type";
    public final static String DB_SEARCH_BOOKID = "bookId";
    public final static String DB_SEARCH_ITEMID = "itemId";
    public final static String DB_SEARCH_BOOKNAME = "bookName";
    private final static String SELECT_SQL = "select query from " + TABLE_NAME + " where query = ?";


    public YTYMOpenHelper(Context ctx) {
        super(ctx, DB_NAME, 5);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each column is checked before it is added, so repeating the upgrade from any older
        // layout leaves the table unchanged and never fails on a duplicate column.
        if (newVersion > oldVersion) {
            if (!checkColumnExists(db, TABLE_NAME, DB_SEARCH_TYPE)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD type Integer");
            }
            if (!checkColumnExists(db, TABLE_NAME, DB_SEARCH_BOOKID)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD bookId varchar(50)");
            }
            if (!checkColumnExists(db, TABLE_NAME, DB_SEARCH_ITEMID)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD itemId varchar(50)");
            }
            if (!checkColumnExists(db, TABLE_NAME, DB_SEARCH_BOOKNAME)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD bookName varchar(50)");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates all six columns at once, so a new install already has everything onUpgrade would
        // add.
        StringBuilder sb = new StringBuilder();
        sb.append("create table ");
        sb.append(TABLE_NAME);
        sb.append(" (_id integer primary key autoincrement, ");
        sb.append("query varchar(50), ");
        sb.append("type Integer, ");
        sb.append("bookId varchar(50),");
        sb.append("itemId varchar(50),");
        sb.append("bookName varchar(50))");
        db.execSQL(sb.toString());
    }

    public void addQuery(String q, int type, String bookId, String bookTid, String bookTitle) {
        SQLiteDatabase db = getWritableDatabase();
        // Looks up the query text with a bound argument so that a duplicate is not inserted.
        Cursor cursor = db.rawQuery(SELECT_SQL, new String[]{q});
        try {
            // Duplicates are judged by query text alone: a second call with the same q but another
            // type or book is ignored, and the first row's fields stay.
            if (cursor.getCount() == 0) {
                ContentValues cv = new ContentValues();
                cv.put("query", q);
                cv.put(DB_SEARCH_TYPE, type);
                cv.put(DB_SEARCH_BOOKID, bookId);
                cv.put(DB_SEARCH_ITEMID, bookTid);
                cv.put(DB_SEARCH_BOOKNAME, bookTitle);
                db.insert(TABLE_NAME, null, cv);
            }
        } finally {
            cursor.close();
        }
    }


    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns an open cursor that the caller must close; rows come newest first because _id
     * autoincrements on insert.
     */
    public Cursor queryAll() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME, new String[]{"_id", "query", DB_SEARCH_TYPE, DB_SEARCH_BOOKID, DB_SEARCH_ITEMID,
                        DB_SEARCH_BOOKNAME},
                null, null, null, null, "_id desc");
    }

    public Cursor queryType(int type) {
        SQLiteDatabase db = getReadableDatabase();

        return db.query(TABLE_NAME, new String[]{"_id", "query", DB_SEARCH_TYPE, DB_SEARCH_BOOKID, DB_SEARCH_ITEMID,
                        DB_SEARCH_BOOKNAME},
                DB_SEARCH_TYPE+"="+type, null, null, null, "_id desc");

    }

    /**
     * Builds an IN list of quoted values; for example, [1, 3] gives the selection type IN
     * ('1','3').
     */
    public Cursor queryType(List<Integer> type) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(");
        for (int i = 0; i < type.size(); i++) {
            Integer s = type.get(i);

            stringBuffer.append("'" + s + "'");
            if (i < type.size()-1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append(")");
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME, new String[]{"_id", "query", DB_SEARCH_TYPE, DB_SEARCH_BOOKID, DB_SEARCH_ITEMID,
                        DB_SEARCH_BOOKNAME},
                DB_SEARCH_TYPE+ " IN " +stringBuffer.toString(), null, null, null, "_id desc");

    }

    /**
     * Returns only the rows whose type is 2, newest first.
     */
    public Cursor queryCommonAll() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME, new String[]{"_id", "query", DB_SEARCH_TYPE, DB_SEARCH_BOOKID, DB_SEARCH_ITEMID,
                        DB_SEARCH_BOOKNAME},
                DB_SEARCH_TYPE+"=2", null, null, null, "_id desc");
    }

    /**
     * Removes every row whose query text equals q, compared through a bound argument.
     */
    public void deleteQuery(String q) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, "query=?", new String[]{q});
    }

}

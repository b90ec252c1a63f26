/*
 * Abstract SQLiteOpenHelper base that wraps one lazily opened writable database handle in helpers
 * for counting, querying, paging, inserting, updating and deleting rows. Subclasses supply schema
 * creation and upgrade. Most helpers first call ensureDatabase, which reopens the shared db field
 * after close(). They then build a WHERE clause by joining column names with " = ? " and " and ",
 * and pass the values as bind arguments. Query helpers return open cursors the caller must close,
 * while count, max, min and the String queryLast close their own cursors and return 0 or null on
 * failure.
 */
package com.mivetro.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * SQLite数据库操作类。
 */
@SuppressWarnings("all")
public abstract class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Both this and blank are empty strings, used as seeds and separators when SQL fragments are
	 * concatenated.
	 */
	public static final String emptyStr = "";
	/**
	 * Operator fragments carry their own surrounding spaces so joining them to column names never
	 * fuses two tokens, e.g. "age" + greaterOp gives "age > ? ".
	 */
	public static final String andOp = " and ";
	public static final String likeOp = " like ? ";
	public static final String equalOp = " = ? ";

	public static final String greaterOp = " > ? ";
	public static final String lessOp = " < ? ";
	public static final String greaterEqualOp = " >= ? ";
	public static final String lessEqualOp = " <= ? ";
	public static final String openParen = " ( ";
	public static final String closeParen = " ) ";
	public static final String blank = "";

	/**
	 * Shared handle used by nearly every helper; it is null until ensureDatabase first runs and is
	 * replaced by a fresh handle whenever it has been closed.
	 */
	protected SQLiteDatabase db;

	private static final String emptyTag = "";
	private static final String[] emptyArgs = new String[] { emptyTag };

	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public abstract void onCreate(SQLiteDatabase db);

	@Override
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Lazily opens or reopens the writable database; after close() the old handle reports not
	 * open, so the next helper call gets a new one. The null check turns an unexpected null into
	 * an immediate NullPointerException rather than a later one.
	 */
	protected void ensureDatabase() {
		if (db == null || !db.isOpen())
			db = getWritableDatabase();
		if (db == null) {
			throw new NullPointerException("db is null");
		}
	}

	/**
	 * Opens the database if needed before starting the transaction; endTransaction and
	 * setTransactionSuccessful use db directly, so they rely on this call having run first.
	 */
	public void beginTransaction() {
		ensureDatabase();
		db.beginTransaction();
	}

	/**
	 * Looks up the table's stored CREATE statement in sqlite_master and tests with LIKE whether
	 * the column name appears anywhere in its text, so this is a substring match on SQL text. Any
	 * exception yields false, and the cursor is closed in every case. It uses the handle passed
	 * in, so it can run inside onCreate or onUpgrade.
	 */
	public boolean checkColumnExists(SQLiteDatabase db, String tableName,
									 String columnName) {
		boolean result = false;
		Cursor cursor = null;

		try {
			String sql = "select * from sqlite_master where name = ? and sql like ?";
			cursor = db.rawQuery(sql, new String[] { tableName,
					"%" + columnName + "%" });
			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}

		} catch (Exception e) {
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Closes only the cached handle; a later helper call reopens it through ensureDatabase.
	 */
	@Override
	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * 统计满足条件的行数
	 */
	public int count(String table, String[] columns, String[] args,
					 String[] subQuery, String[] subQueryArgs, boolean isDistinct) {
		ensureDatabase();

		Cursor cursor = null;
		try {
			// Builds select [distinct] count(*) from table, then an optional WHERE joining each
			// column as column=? with and; e.g. columns {"type","state"} gives where type=? and
			// state=?.
			StringBuffer sql = new StringBuffer(" select  ");
			if (isDistinct)
				sql.append(" distinct ");
			sql.append(" count(*) from " + table);

			String whereStr = emptyStr;
			if (columns == null || args == null) {
			} else {
				whereStr += blank + " where ";
				for (int i = 0; i < columns.length; i++) {
					if (i > 0)
						whereStr += andOp;

					whereStr += " " + columns[i] + "=? ";
				}
			}

			// Subquery conditions are added only when subQueryArgs is given; if a WHERE already
			// exists they are wrapped in parentheses and attached with and.
			if (subQueryArgs != null) {
				boolean isOr = true;
				if (TextUtils.isEmpty(whereStr)) {
					whereStr += blank + " where ";
				} else {
					whereStr += andOp + " (";
					isOr = false;
				}

				for (int i = 0; i < subQuery.length; i++) {
					if (i > 0)
						whereStr += blank;

					whereStr += " " + subQuery[i] + "=? ";
				}
				if (!isOr) {
					whereStr += " )";
				}
			}

			sql.append(whereStr);

			// Bind arguments are merged as args followed by subQueryArgs, the order in which the
			// placeholders were written; args {"a"} and subQueryArgs {"b","c"} become
			// {"a","b","c"}.
			if (subQueryArgs != null) {
				if (args == null) {
					args = subQueryArgs;
				} else {
					String[] newArr = new String[args.length + subQueryArgs.length];
					System.arraycopy(args, 0, newArr, 0, args.length);
					System.arraycopy(subQueryArgs, 0, newArr, args.length,
							subQueryArgs.length);
					args = newArr;
				}
			}

			// A count(*) query without grouping yields one row, so the first row's column 0 is the
			// total; any exception is logged and reported as 0.
			cursor = db.rawQuery(sql.toString(), args);
			if (cursor == null)
				return 0;
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Exception e) {
			AppUtils.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return 0;
	}

	public void deleteAll(String table) {
		ensureDatabase();
		db.delete(table, null, null);
	}

	/**
	 * Strict comparison: rows equal to value are kept. The value is bound as its String.valueOf
	 * text.
	 */
	public void deleteGreater(String table, String column, Object value) {
		ensureDatabase();
		db.delete(table, column + " > ?", new String[] { String.valueOf(value) });
	}

	/**
	 * Unlike deleteGreater this uses <=, so rows equal to value are deleted as well.
	 */
	public void deleteLess(String table, String column, Object value) {
		ensureDatabase();
		db.delete(table, column + " <= ?", new String[] { String.valueOf(value) });
	}

	/**
	 * Does not call ensureDatabase; it must follow beginTransaction on the same open handle.
	 */
	public void endTransaction() {
		db.endTransaction();
	}

	public void execSQL(String str) {
		ensureDatabase();
		db.execSQL(str);
	}

	/**
	 * Uses the unfiltered four-argument count, so any table with at least one row gives true; a
	 * failed count also reads as false.
	 */
	public boolean hasData(String tableName) {
		int num = count(tableName, null, null, false);
		return num > 0;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(String table, ContentValues values) {
		ensureDatabase();
		return db.insert(table, null, values);
	}

	/**
	 * The aggregate query returns one row, read as an int; any exception, such as a missing table
	 * or column, yields 0, so 0 cannot tell failure from a real maximum of 0.
	 */
	public int max(String table, String column) {
		ensureDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(table, new String[] { "max(" + column + ")" },
					null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getInt(0);
			}
			return 0;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Same scheme as max using min(column); failures also yield 0.
	 */
	public int min(String table, String column) {
		ensureDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(table, new String[] { "min(" + column + ")" },
					null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getInt(0);
			}
			return 0;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * An empty orderBy applies no explicit sort.
	 */
	public Cursor queryAll(String table) {
		return queryAll(table, emptyStr);
	}

	/**
	 * A null column makes queryAllRaw page over the whole table.
	 */
	public Cursor queryAllRaw(String table, int index, int count, String orderBy) {
		return queryAllRaw(table, null, null, index, count, orderBy);
	}

	/**
	 * Each andColumns entry becomes an equality placeholder joined by and, bound to andValues in
	 * order.
	 */
	public Cursor queryAndAll(String table, String subAlias, String column, String value,
							  String[] andColumns, String[] andValues, String orderBy) {
		ensureDatabase();

		String selection = emptyStr;
		for (int i = 0; i < andColumns.length; i++) {
			if (i > 0)
				selection += andOp;

			selection += " " + andColumns[i] + equalOp;
		}
		selection += "  and  tb1." + column + blank + value;

		return db.query(
				table + blank + subAlias + blank,
				null,
				selection,
				andValues,
				null, null, orderBy);
	}

	/**
	 * Wraps one equal and one not-equal pair into arrays, giving column = ? and column2 != ?;
	 * value2 must be non-null because toString is called on it.
	 */
	public Cursor queryAndNotAll(String table, String column, Object value,
								 String column2, Object value2, String orderBy) {
		return queryAndNotAll(table, new String[] { column },
				new String[] { String.valueOf(value) },
				new String[] { column2 }, new String[] { value2.toString() },
				orderBy);
	}

	/**
	 * 查询在value1和value2之间的数据
	 */
	public Cursor queryBetweenAll(String table, String column, int value1, int value2, String orderBy) {
		// Both bounds are written into the SQL as integer literals rather than bound, and BETWEEN
		// includes both ends: 10 and 20 match rows holding 10, 20 and everything between.
		ensureDatabase();
		return db.query(table, null,
				column + " between " + value1 + andOp + value2,
				null, null, null, orderBy);
	}

	/**
	 * The clause is >=, so rows equal to value are returned too.
	 */
	public Cursor queryGreater(String table, String[] columns, String column, Object value, String orderBy) {
		ensureDatabase();
		return db.query(table, columns, column + " >= ?", new String[] { String.valueOf(value) }, null, null,
				orderBy);
	}

	/**
	 * 查询column的值在args中的数据
	 */
	public Cursor queryInAll(String table, String column, String[] args, String orderBy) {
		// Each value is wrapped in single quotes with embedded quotes doubled and joined by
		// commas, e.g. {"a", "O'b"} gives 'a','O''b'; the list is inlined, so no bind arguments
		// are passed.
		ensureDatabase();
		String idsStr = emptyStr;
		for (int i = 0; i < args.length; i++) {
			if (i != 0) {
				idsStr += blank + ",";
			}
			// 单引号转义, 防止SQL注入
			idsStr += blank + "'" + String.valueOf(args[i]).replace("'", "''") + blank + "'";
		}

		return db.query(table, null, column + "" + idsStr + ") ", null, null, null, orderBy);
	}

	/**
	 * 取查询结果第一行第一列的值
	 */
	public String queryLast(String table, String column) {
		// Takes the single-row cursor from the array overload; an empty table gives a null cursor
		// and a null result, and exceptions are printed and also give null.
		String result = null;
		Cursor cursor = null;
		try {
			cursor = queryLast(table, new String[] { column });
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public Cursor queryLess(String table, String[] columns, String column, Object value, String orderBy) {
		ensureDatabase();
		return db.query(table, columns, column + " < ?", new String[] { String.valueOf(value) }, null, null,
				orderBy);
	}

	/**
	 * 模糊查询数据, orderBy排序
	 */
	public Cursor queryLike(String table, String[] columns, String[] args, String column,
							String value, String orderBy) {
		// Equality columns are bound from args, while the like value is quoted into the SQL text
		// between % wildcards; columns {"type"}, column "name", value "ab" give type = ? and name
		// like '%ab%'.
		ensureDatabase();
		String selection = emptyStr;
		int len = columns.length;
		for (int i = 0; i < len; i++) {
			if (i != 0)
				selection += andOp;

			selection += columns[i] + equalOp;
		}

		// 单引号转义, 防止SQL注入
		selection += andOp + column + "" + "" + " like '%" + String.valueOf(value).replace("'", "''") + "%'";

		return db.query(table, null, selection, args, null, null, orderBy);
	}

	/**
	 * The pattern %value% is bound as an argument and matches anywhere in the column; limit is
	 * offset,count, so index 20 and count 10 return rows 21 to 30.
	 */
	public Cursor queryLikeRaw(String table, String[] columns, String column,
							   String value, int index, int count, String orderBy) {
		ensureDatabase();
		String limit = index + "," + count;
		return db.query(table, columns, column + " like ?",
				new String[] { "%" + value + "%" }, null, null, orderBy, limit);
	}

	/**
	 * Delegates with an empty orderBy; the returned cursor is already on its first row.
	 */
	public Cursor queryNot(String table, String column, Object value) {
		return queryNot(table, column, value, "");
	}

	/**
	 * LIMIT is offset,count. With no columns it pages through the whole table; otherwise each
	 * column becomes an equality placeholder joined by and, bound to args in order, so args needs
	 * one value per column.
	 */
	public Cursor queryRaw(String table, String[] columns, String[] args, int index, int count, String orderBy) {
		ensureDatabase();

		Cursor cursor = null;
		String limit = index + "," + count;
		if (columns == null || columns.length == 0)
			cursor = db.query(table, null, null, null, null, null, orderBy,
					limit);
		else {
			String selection = emptyStr;

			for (int i = 0; i < columns.length; i++) {
				if (i > 0)
					selection += andOp;
				selection += " " + columns[i] + equalOp;
			}

			cursor = db.query(table, null, selection, args, null, null, orderBy, limit);
		}

		return cursor;
	}

	/**
	 * Passes the SQL and args through unchanged once the database is open.
	 */
	public Cursor rawQuery(String sql, String[] args) {
		ensureDatabase();
		return db.rawQuery(sql, args);
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name; a null name returns false
	 * at once and any exception also yields false. It queries the passed handle, not db.
	 */
	public boolean tabIsExist(SQLiteDatabase db, String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * With an empty column or value there is no WHERE clause and every row in the table is
	 * rewritten; otherwise only rows whose column equals value change.
	 */
	public void update(String table, ContentValues values, String column,
					   String value) {
		ensureDatabase();

		if (TextUtils.isEmpty(column) || TextUtils.isEmpty(value)) {
			db.update(table, values, null, null);
		} else {
			db.update(table, values, column + equalOp,
					new String[] { value });
		}
	}

	/**
	 * Same rule as update but matches column >= value; an empty column or value again updates all
	 * rows.
	 */
	public void updateGreater(String table, ContentValues values, String column,
							  String value) {
		ensureDatabase();

		if (TextUtils.isEmpty(column) || TextUtils.isEmpty(value)) {
			db.update(table, values, null, null);
		} else {
			db.update(table, values, column + " >= ?",
					new String[] { value });
		}
	}

	/**
	 * Values without the key column are inserted directly. Otherwise rows matching the key value
	 * are looked up: exactly one match takes the update path, and zero or several matches fall
	 * back to insert. Exceptions are logged and swallowed.
	 */
	public void updateOrInsert(String table, ContentValues values,
							   String mappedName) {
		ensureDatabase();

		Cursor query = null;

		try {
			db = getWritableDatabase();
			if (!values.containsKey(mappedName)) {
				db.insert(table, null, values);
			} else {
				query = db.query(
						table,
						emptyArgs,
						mappedName + equalOp,
						new String[] { values.getAsString(mappedName) }, null,
						null, null);
				if (query != null && query.getCount() == 1) {
					query.moveToFirst();
					db.update(table, values, blank,
							new String[] { String.valueOf(query
									.getInt(emptyStr.length())) });
				} else {
					db.insert(table, null, values);
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		} finally {
			if (query != null) {
				query.close();
			}
		}
	}

	/**
	 * 查询所有数据
	 */
	public Cursor queryAll(String table, String orderBy) {
		// Returns every column and row, sorted by orderBy when it is non-empty.
		ensureDatabase();
		return db.query(table, null, null, null, null, null, orderBy);
	}

	/**
	 * 分页查询数据
	 */
	public Cursor queryAllRaw(String table, String column, Object value,
							  int index, int count, String orderBy) {
		// A null column pages the whole table; otherwise rows are filtered on column =
		// value.toString(), so value must then be non-null.
		Cursor cursor = null;
		if (column == null) {
			cursor = queryRaw(table, null, null, index, count, orderBy);
		} else {
			cursor = queryRaw(table, new String[] { column },
					new String[] { value.toString() }, index, count, orderBy);
		}
		return cursor;
	}

	/**
	 * Equality args come first and not-equal args follow from index columnsLen, matching
	 * placeholder order; columns {"a"} and notColumns {"b","c"} give a = ? and b != ? and c != ?.
	 * args and notArgs must be at least as long as their column arrays or arraycopy throws.
	 */
	public Cursor queryAndNotAll(String table, String[] columns, String[] args,
								 String[] notColumns, String[] notArgs, String orderBy) {
		ensureDatabase();

		int arrLen = 0;
		int columnsLen = columns != null ? columns.length : 0;
		int notColumnsArr = notColumns != null ? notColumns.length : 0;
		arrLen = columnsLen + notColumnsArr;

		// With no columns of either kind selectionArgs stays null and the query has no WHERE
		// clause.
		String[] selectionArgs = arrLen == 0 ? null : new String[arrLen];

		String selection = emptyStr;
		int len;
		if (columns != null && (len = columns.length) > 0) {
			for (int i = 0; i < len; i++) {
				if (i > 0)
					selection += andOp;

				selection += " " + columns[i] + equalOp;
			}

			System.arraycopy(args, 0, selectionArgs, 0, len);
		}

		if (notColumns != null && (len = notColumns.length) > 0) {
			// The and joining the two groups is added only when equality conditions came first.
			if (!TextUtils.isEmpty(selection))
				selection += andOp;

			for (int i = 0; i < len; i++) {
				if (i > 0)
					selection += andOp;

				selection += " " + notColumns[i] + " != ? ";
			}
			System.arraycopy(notArgs, 0, selectionArgs, columnsLen, len);
		}

		return db.query(table, null, selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * The cursor is moved to its first row before it is returned, so a caller looping with
	 * moveToNext starts from the second row.
	 */
	public Cursor queryNot(String table, String column, Object value,
						   String orderBy) {
		ensureDatabase();
		Cursor query = db.query(table, null, column + " != ?", new String[] { value.toString() },
				null, null, orderBy);
		if (query != null) {
			query.moveToFirst();
		}
		return query;
	}

	/**
	 * Delegates to the array overload and returns the deleted-row count.
	 */
	public int deleteAll(String table, String column, String value) {
		return deleteAll(table, new String[] { column }, new String[] { value });
	}

	public void execSQL(String sql, String[] args) {
		ensureDatabase();
		db.execSQL(sql, args);
	}

	/**
	 * Inserts all rows in one transaction. If any insert returns -1 the method returns 0 before
	 * setTransactionSuccessful, so endTransaction in finally rolls back rows already inserted;
	 * otherwise it returns the list size. A null or empty list returns 0 without opening the
	 * database.
	 */
	public int insert(String table, ArrayList<ContentValues> values) {
		if (values == null || values.size() <= 0)
			return 0;
		ensureDatabase();
		db.beginTransaction();
		try {
			Iterator<ContentValues> iterator = values.iterator();
			while (iterator.hasNext()) {
				ContentValues v = iterator.next();
				long result = db.insert(table, null, v);
				if (result < 0)
					return 0;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return values.size();
	}

	/**
	 * Null or empty columns delete every row; otherwise each column is matched with = ? joined by
	 * and, with args bound in order.
	 */
	public int deleteAll(String table, String[] columns, String[] args) {
		ensureDatabase();

		if (columns == null || columns.length == 0) {
			return db.delete(table, null, null);
		} else {
			String whereClause = emptyStr;
			for (int i = 0; i < columns.length; i++) {
				if (i > 0) {
					whereClause += andOp;
				}
				whereClause += columns[i] + equalOp;
			}

			return db.delete(table, whereClause, args);
		}
	}

	/**
	 * Pages start at 1: page 3 with pageSize 20 gives offset 40, rows 41 to 60; page 0 or below
	 * gives a negative offset.
	 */
	public Cursor queryAll(String table, int page, int pageSize) {
		return queryAllRaw(table, (page - 1) * pageSize, pageSize, "");
	}

	/**
	 * Takes an explicit handle and column list and applies no ordering; values are quoted and
	 * comma-joined the same way as in queryInAll.
	 */
	private Cursor queryIn(SQLiteDatabase db, String table, String[] columns,
						   String column, String[] args, String orderBy) {
		String idsStr = emptyStr;
		for (int i = 0; i < args.length; i++) {
			if (i != 0) {
				idsStr += blank + ",";
			}
			// 单引号转义, 防止SQL注入
			idsStr += blank + "'" + String.valueOf(args[i]).replace("'", "''") + blank + "'";
		}

		return db.query(table, columns, column + "" + idsStr + ") ", null, null, null, null);
	}

	/**
	 * Same 1-based paging as the three-argument overload, with an explicit order.
	 */
	public Cursor queryAll(String table, int page, int pageSize, String orderBy) {
		return queryAllRaw(table, (page - 1) * pageSize, pageSize, orderBy);
	}

	/**
	 * Updates each entry's rows by its own mappedName value, one statement per entry with no
	 * transaction; an exception is logged and stops the loop, leaving earlier updates in place.
	 */
	public void update(String table, ArrayList<ContentValues> values,
					   String mappedName) {
		if (values == null || values.size() <= 0) {
			return;
		}
		ensureDatabase();
		try {
			db = getWritableDatabase();
			for (ContentValues v : values) {
				db.update(table, v, mappedName + " = ?",
						new String[] { v.getAsString(mappedName) });
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * Filters on column = value and pages with the same 1-based offset rule.
	 */
	public Cursor queryAll(String table, String column, Object value, int page, int pageSize) {
		return queryAllRaw(table, column, value, (page - 1) * pageSize, pageSize, "");
	}

	public Cursor queryAll(String table, String column, Object value, int page, int pageSize, String orderBy) {
		return queryAllRaw(table, column, value, (page - 1) * pageSize, pageSize, orderBy);
	}

	public Cursor queryAndAll(String table, String subAlias, String column, String value,
							  String[] andColumns, String[] andValues) {
		return queryAndAll(table, subAlias, column, value, andColumns,
				andValues, null);
	}

	/**
	 * Reads with LIMIT 1 and no ordering, so the row is whichever the engine returns first; an
	 * empty result gives null instead of an empty cursor.
	 */
	public Cursor queryLast(String table, String[] columns) {
		ensureDatabase();
		Cursor cursor = db.query(table, columns, null, null, null, null, "",
				"1");
		if (cursor != null && cursor.getCount() > 0) {
			return cursor;
		}
		return null;
	}

	/**
	 * Binds %value% as the pattern, with no paging or ordering.
	 */
	public Cursor queryLike(String table, String[] columns, String column, String value) {
		ensureDatabase();
		return db.query(table, columns, column + " like ?",
				new String[] { "%" + value + "%" }, null, null, null);
	}

	/**
	 * Equality filter through queryRaw with 1-based paging and the default order.
	 */
	public Cursor queryAll(String table, String[] columns, String[] args, int page, int pageSize) {
		return queryRaw(table, columns, args, (page - 1) * pageSize, pageSize, "");
	}

	/**
	 * A null column list selects every column.
	 */
	public Cursor queryAndAll(String table, String[] andColumns, String[] andValues) {
		return queryAndAll(table, null, andColumns, andValues, null);
	}

	public Cursor queryAll(String table, String[] columns, String[] args, int page, int pageSize, String orderBy) {
		return queryRaw(table, columns, args, (page - 1) * pageSize, pageSize, orderBy);
	}

	public Cursor queryAndAll(String table, String column, Object value) {
		return queryAndAll(table, null, new String[] { column }, new String[] { String.valueOf(value) }, null);
	}

	public Cursor queryLike(String table, String[] columns, String column, String value,
							int page, int pageSize, String orderBy) {
		return queryLikeRaw(table, columns, column, value, (page - 1) * pageSize, pageSize, orderBy);
	}

	/**
	 * Selects the given columns of every row; null selects all columns.
	 */
	public Cursor queryAll(String table, String[] columns) {
		ensureDatabase();
		return db.query(table, columns, null, null, null, null, null);
	}

	public Cursor queryAndAll(String table, String[] columns, String column, Object value) {
		return queryAndAll(table, columns, new String[] { column }, new String[] { String.valueOf(value) }, null);
	}

	public Cursor queryAndAll(String table, String column, Object value, String orderBy) {
		return queryAndAll(table, null, new String[] { column }, new String[] { String.valueOf(value) }, orderBy);
	}

	public Cursor queryAndAll(String table, String[] columns, String[] args, String orderBy) {
		return queryAndAll(table, null, columns, args, orderBy);
	}

	/**
	 * Updates rows whose mappedName column equals the value stored under that key in values;
	 * exceptions are logged and swallowed.
	 */
	public void update(String table, ContentValues values, String mappedName) {
		ensureDatabase();
		try {
			db = getWritableDatabase();
			db.update(table, values, mappedName + " = ?",
					new String[] { values.getAsString(mappedName) });
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * Collects every row's key, fetches stored rows whose key is among them and maps them into
	 * existHash. If none exist every row is inserted; otherwise rows found in existHash take the
	 * update path and the rest are inserted. No transaction is used, so a failure is logged and
	 * rows written before it remain.
	 */
	public void updateOrInsert(String table, ArrayList<ContentValues> values, String mappedName) {
		if (values == null || values.size() <= 0)
			return;

		ensureDatabase();
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String[] ids = new String[values.size()];
			int len = values.size();
			for (int i = 0; i < len; i++)
				ids[i] = values.get(i).getAsString(mappedName);

			cursor = queryIn(db, table, new String[] {}, mappedName, ids, null);

			HashMap<String, String> existHash = null;
			if (cursor != null && cursor.moveToFirst()) {
				existHash = new HashMap<String, String>(18);
				do {
					existHash.put(cursor.getString(emptyStr.length() + 1),
							cursor.getString(emptyStr.length()));
				} while (cursor.moveToNext());
			}

			if (existHash == null || existHash.size() == 0) {
				for (ContentValues v : values)
					db.insert(table, null, v);
			} else
				for (ContentValues v : values) {
					// A key with no entry or an empty entry in existHash sends that row to insert.
					String key = existHash.get(v.get(mappedName));
					if (TextUtils.isEmpty(key)) {
						db.insert(table, null, v);
					} else {
						db.update(table, v, blank, new String[] { key });
					}
				}
		} catch (Exception e) {
			AppUtils.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * With no andColumns the whole table is returned with all columns, and the columns argument is
	 * not used; otherwise each andColumns entry becomes = ? joined by and, bound to andValues in
	 * order.
	 */
	public Cursor queryAndAll(String table, String[] columns,
							  String[] andColumns, String[] andValues, String orderBy) {
		ensureDatabase();
		Cursor cursor = null;
		if (andColumns == null || andColumns.length == 0)
			cursor = db.query(table, null, null, null, null, null, orderBy);
		else {
			String selection = "";
			for (int i = 0; i < andColumns.length; i++) {
				if (i > 0)
					selection += andOp;
				selection += " " + andColumns[i] + equalOp;
			}
			cursor = db.query(table, columns, selection, andValues, null, null,
					orderBy);
		}
		return cursor;
	}

	/**
	 * Count with no subquery conditions.
	 */
	public int count(String table, String[] columns, String[] args, boolean isDistinct) {
		return count(table, columns, args, null, null, isDistinct);
	}

}

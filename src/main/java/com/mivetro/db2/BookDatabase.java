/*
 * Stores downloaded books in a SQLite file. One overview table holds a row per book id, with its
 * name, type, about text, chapter JSON and a version. Each book also has its own item table, named
 * from the book id, whose rows are ordered by an integer step. A book is written by calling
 * createBookTable, then insertItems and insertBook. It is read back through getBooks, through
 * getChapters or getAtlasChapters (which parse the chapter JSON), and through getItems, which
 * pages through the items by step range. getInstance gives one shared instance built on the
 * application context.
 */
package com.mivetro.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mivetro.YTYMApplication;
import com.mivetro.model.AtlasChapter;
import com.mivetro.model.Chapter;
import com.mivetro.model.Detail;
import com.mivetro.model.Item;
import com.mivetro.model.Overview;
import com.mivetro.model.ReadItemVO;
import com.mivetro.model.ReadItemVOList;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书数据库操作
 */
public class BookDatabase extends DatabaseHelper {

	/**
	 * Null until the first getInstance call creates it; every later call returns this same object.
	 */
	public static BookDatabase instance;

	/**
	 * 数据库名称
	 */
	private static final String DB_NAME = "books.db";

	/**
	 * 版本号
	 */
	private static int DB_VERSION = 2;

	/**
	 * 表概要
	 */
	private static final String OVERVIEW_TABLE = "overview";

	/**
	 * Columns of the overview table; COLUMN_ID is also the item-id column of each per-book table.
	 */
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_ABOUT = "about";
	private static final String COLUMN_CHAPTERS = "chapters";
	private static final String COLUMN_VERSION = "version";

	/**
	 * Because id is the primary key, a book id has at most one overview row, which exists() relies
	 * on when it tests for a count of exactly 1.
	 */
	private static final String CREATE_OVERVIEW_TABLE = "CREATE TABLE "
			+ OVERVIEW_TABLE + "(" + COLUMN_ID + " TEXT PRIMARY KEY, "
			+ COLUMN_NAME + " TEXT, " + COLUMN_TYPE + " INTEGER, "
			+ COLUMN_ABOUT + " TEXT, " + COLUMN_CHAPTERS + " TEXT, "
			+ COLUMN_VERSION + " INTEGER)";

	/**
	 * IF EXISTS lets onUpgrade run even when the table was never created.
	 */
	private static final String DROP_OVERVIEW_TABLE = "DROP TABLE IF EXISTS "
			+ OVERVIEW_TABLE;

	public BookDatabase(Context context) {
		super(context, DB_NAME, DB_VERSION);
	}

	/**
	 * synchronized so that two threads making the first call at once still build a single
	 * instance; YTYMApplication.mContext must already be set by then.
	 */
	public static synchronized BookDatabase getInstance() {
		if (instance == null) {
			instance = new BookDatabase(YTYMApplication.mContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only the overview table is made here; the item table for each book is made later by
		// createBookTable.
		createOverviewTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops and recreates the overview table, so all book rows are lost;
		// the per-book item tables are not dropped here.
		dropOverviewTable(db);
		onCreate(db);
	}

	protected void createOverviewTable(SQLiteDatabase db) {
		db.execSQL(CREATE_OVERVIEW_TABLE);
	}

	protected void dropOverviewTable(SQLiteDatabase db) {
		db.execSQL(DROP_OVERVIEW_TABLE);
	}

	/** 新建 book table */
	public void createBookTable(String bookId) {
		// Dropping first lets a book be stored again into an empty table, where a plain CREATE
		// TABLE on an existing name would fail.
		String tableName = this.getTableName(bookId);
		deleteBookTable(bookId);
		db.execSQL(createTableSql(tableName));
	}

	/** 删除本地电子书 */
	public void deleteBookFromDB(String bookId) {
		// The overview row goes first, so exists() is already false before the item table is
		// dropped.
		removeBookFromOverview(bookId);
		deleteBookTable(bookId);
	}

	/** 删除 book table */
	public void deleteBookTable(String bookId) {
		String tableName = this.getTableName(bookId);
		db.execSQL(dropTableSql(tableName));
	}

	/** 判断 book 是否保存在数据库 */
	public boolean exists(String bookId) {
		// True only for exactly one matching row; with id as primary key that means the book's
		// overview row is present.
		int count = this.count(OVERVIEW_TABLE,
				new String[] { this.COLUMN_ID, }, new String[] { bookId },
				false);
		return (count == 1);
	}

	/** 查询目录 */
	public AtlasChapter getAtlasChapters(String bookId) {
		// Reads the same chapters column as getChapters; only the Gson target class differs, so
		// the stored JSON must fit whichever class the caller asks for. Returns null when no row
		// matches.
		Cursor cursor = this.queryAndAll(this.OVERVIEW_TABLE, this.COLUMN_ID,
				bookId);
		try {
			if (cursor != null && cursor.getCount() == 1) {
				int chaptersIndex = cursor.getColumnIndexOrThrow(this.COLUMN_CHAPTERS);
				cursor.moveToFirst();
				String chaptersJson = cursor.getString(chaptersIndex);
				return new Gson().fromJson(chaptersJson,
						AtlasChapter.class);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** 获取Book 列表 */
	public List<Overview> getBooks() {
		List<Overview> overviewList = new ArrayList<Overview>();
		// Only id, name and type are loaded; about, chapters and version stay unset on the
		// returned Overview objects.
		Cursor cursor = this.queryAll(OVERVIEW_TABLE, new String[] {
				this.COLUMN_ID, this.COLUMN_NAME, this.COLUMN_TYPE });
		try {
			if (cursor != null && cursor.getCount() > 0) {
				int idIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
				int nameIndex = cursor.getColumnIndexOrThrow(COLUMN_NAME);
				int typeIndex = cursor.getColumnIndex(COLUMN_TYPE);
				if (cursor.moveToFirst()) {
					do {
						String id = cursor.getString(idIndex);
						String name = cursor.getString(nameIndex);
						int type = cursor.getInt(typeIndex);
						Overview book = new Overview();
						book.setId(id);
						book.setName(name);
						book.setType(type);
						overviewList.add(book);
					} while (cursor.moveToNext());
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// An empty list, never null, when there are no books.
		return overviewList;
	}

	/** 查询目录 */
	public Chapter getChapters(String bookId) {
		Cursor cursor = this.queryAndAll(this.OVERVIEW_TABLE, this.COLUMN_ID,
				bookId);
		try {
			if (cursor != null && cursor.getCount() == 1) {
				int chaptersIndex = cursor.getColumnIndexOrThrow(this.COLUMN_CHAPTERS);
				cursor.moveToFirst();
				String chaptersJson = cursor.getString(chaptersIndex);
				return new Gson().fromJson(chaptersJson,
						Chapter.class);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Columns of each per-book table. The step column is the ordering key used for paging.
	 */
	private static final String COLUMN_NEXT_ITEM_ID = "nextItemId";
	private static final String COLUMN_EXPLAIN_ID = "explainId";
	private static final String COLUMN_TITLE = "title";
	private static final String COLUMN_CONTENT = "content";
	private static final String COLUMN_STANDARD = "standard";
	private static final String COLUMN_MANDATORY = "mandatory";
	private static final String COLUMN_CHAPTER_CHAIN = "chapterChain";
	private static final String COLUMN_STEP = "step";

	/**
	 * Step is not put here, so SQLite fills it: an INTEGER PRIMARY KEY aliases the rowid and gets
	 * the largest existing value plus one, so a new table numbers items 1, 2, 3 in insertion
	 * order. Booleans become 1/0, and getItems tests standard == 1.
	 */
	public ContentValues getContentValues(Detail detail) {

		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, detail.getId());
		values.put(COLUMN_NEXT_ITEM_ID, detail.getNextItemId());
		values.put(COLUMN_EXPLAIN_ID, detail.getExplainId());
		values.put(COLUMN_TITLE, detail.getTitle());
		values.put(COLUMN_CONTENT, detail.getContent());
		values.put(COLUMN_STANDARD, detail.isStandard() ? 1 : 0);
		values.put(COLUMN_MANDATORY, detail.isMandatory() ? 1 : 0);
		values.put(COLUMN_CHAPTER_CHAIN, detail.getChapterChain());
		return values;
	}

	/** 查询单个Item */
	public Detail getItem(String bookId, int step) {
		// Only title and content are filled in. The decryption key here is the step as text (step
		// 7 gives "7"), whereas the item-id readers pass the item id. Any exception, including one
		// from decryption, is logged and yields null.
		String tableName = this.getTableName(bookId);
		Cursor cursor = this.queryAndAll(tableName, COLUMN_STEP, step);
		try {
			if (cursor != null && cursor.getCount() == 1) {
				int contentIndex = cursor.getColumnIndexOrThrow(COLUMN_CONTENT);
				int titleIndex = cursor.getColumnIndexOrThrow(COLUMN_TITLE);
				cursor.moveToFirst();
				String title = cursor.getString(titleIndex);
				String content = cursor.getString(contentIndex);
				content = AppUtils.decrypt(content, step + "");// 根据步骤号解密
				Detail detail = new Detail();
				detail.setTitle(title);
				detail.setContent(content);
				return detail;
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** 根据步骤号获取itemID */
	public String getItemId(String bookId, int step) {
		// Null when no row or more than one row has this step; getItems uses that null to mean
		// there is no further page.
		String tableName = this.getTableName(bookId);
		Cursor cursor = this.queryAndAll(tableName, COLUMN_STEP, step);
		try {
			if (cursor != null && cursor.getCount() == 1) {
				int itemIdIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
				cursor.moveToFirst();
				return cursor.getString(itemIdIndex);
			}
		} catch (IllegalArgumentException e) {
			AppUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 获取阅读 Item List
	 * 
	 * @param bookId
	 *            bookId
	 * @param startItemId
	 *            起始 itemId
	 * @param channel
	 *            频道 1：向前，2：向后
	 * @param count
	 *            返回量
	 * @return {@link ReadItemVOList}
	 */
	public ReadItemVOList getItems(String bookId, String startItemId,
			int channel, int count) {
		// Never returns null; when the start item is not found, the result comes back with neither
		// a list nor a next id set.
		ReadItemVOList readItemVOList = new ReadItemVOList();
		int stepInBook = this.getStep(bookId, startItemId);
		if (stepInBook == -1)
			return readItemVOList;
		String tableName = this.getTableName(bookId);
		/** 对每一个不同的频道，通过起始步骤(stepInBook)计算终止步步骤 */
		int fromStep = 0;
		int toStep = 0;

		// Example with stepInBook 10 and count 5: channel 2 reads steps 10 to 14, including the
		// start item. Channel 1 reads steps 5 to 9, only the items before it. With stepInBook 3,
		// channel 1 gets fromStep -2, which is clamped to 0, giving 0 to 2. Any other channel
		// leaves both bounds at 0.
		switch (channel) {
		case 2: // 向后
			fromStep = stepInBook;
			toStep = fromStep + count - 1;
			break;
		case 1: // 向前
			toStep = stepInBook - 1;
			fromStep = stepInBook - count;
			if (fromStep < 0)
				fromStep = 0;
			break;
		default:
			break;
		}

		Cursor cursor = null;
		try {
			cursor = this.queryBetweenAll(tableName, COLUMN_STEP, fromStep,
					toStep, COLUMN_STEP);
			// Stays null when no standard row is read, so the result can carry a null list rather
			// than an empty one.
			ArrayList<ReadItemVO> readItemVOs = null;
			if (cursor != null && cursor.getCount() > 0) {
				int idIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
				int explainIdIndex = cursor
						.getColumnIndexOrThrow(COLUMN_EXPLAIN_ID);
				int titleIndex = cursor.getColumnIndexOrThrow(COLUMN_TITLE);
				int contentIndex = cursor.getColumnIndexOrThrow(COLUMN_CONTENT);
				int standardIndex = cursor
						.getColumnIndexOrThrow(COLUMN_STANDARD);
				// Channel 2 walks the cursor from the first row to the last, and other channels
				// from the last to the first. With rows in ascending step order, channel 1 then
				// lists the items nearest the start item first.
				boolean hasNext = false;
				if (channel == 2)
					hasNext = cursor.moveToFirst();
				else
					hasNext = cursor.moveToLast();
				while (hasNext) {
					String itemId = cursor.getString(idIndex);
					String explainItemId = cursor.getString(explainIdIndex);
					String title = cursor.getString(titleIndex);
					String content = cursor.getString(contentIndex);
					// Null or empty content is not decrypted; the key is this row's item id.
					if (content != null && !"".equals(content)) {
						content = AppUtils.decrypt(content, itemId);
					}
					boolean standard = cursor.getInt(standardIndex) == 1;
					// Rows that are not standard still use up part of the step range, so a page
					// can hold fewer than count items.
					if (standard) {
						if (readItemVOs == null)
							readItemVOs = new ArrayList<ReadItemVO>();
						ReadItemVO readItemVO = new ReadItemVO();
						readItemVO.setItemId(itemId);
						// The title stands in for the content when decryption leaves it null or
						// empty.
						if (content == null || "".equals(content))
							content = title;
						readItemVO.setContent(content);
						readItemVO.setExplainItemId(explainItemId);
						readItemVOs.add(readItemVO);
					}
					if (channel == 2)
						hasNext = cursor.moveToNext();
					else
						hasNext = cursor.moveToPrevious();
				}
			}
			readItemVOList.setReadItemVOList(readItemVOs);
			/** 新起始itemId */
			String nextStartItemId = null;
			/** 根据频道计算一下页的起始stepInBook */
			int nextStartStep = 0;
			// Channel 2's next page starts just past the range read: 15 in the example above.
			// Channel 1's next start is the first step read, 5, as the next call reads strictly
			// before it. Once channel 1 has clamped to 0, this is 0, which no step matches, so
			// the next id is null.
			if (channel == 1)
				nextStartStep = fromStep;
			else
				nextStartStep = toStep + 1;

			nextStartItemId = this.getItemId(bookId, nextStartStep);

			readItemVOList.setNextStartItemId(nextStartItemId);
		} catch (Exception e) {
			// If an exception is thrown after the list has been set, the list is kept but the next
			// id stays unset.
			AppUtils.logException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return readItemVOList;
	}

	/**
	 * 根据bookId，itemID 获取item 在book中的序号
	 * 
	 * @param bookId
	 * @param itemId
	 * @return itemId对应的序号
	 */
	public int getStep(String bookId, String itemId) {
		// Returns -1 when the item id is absent. It also returns -1 when the id is repeated, since
		// the id column carries no unique constraint.
		String tableName = this.getTableName(bookId);
		Cursor cursor = this.queryAndAll(tableName, COLUMN_ID, itemId);
		try {
			if (cursor != null && cursor.getCount() == 1) {
				int stepIndex = cursor.getColumnIndexOrThrow(COLUMN_STEP);
				cursor.moveToFirst();
				return cursor.getInt(stepIndex);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}

	/** 根据bookId 获取该电子书itemId数量 */
	public int getSteps(String bookId) {
		String tableName = this.getTableName(bookId);
		return this.count(tableName, null, null, false);
	}

	/** 获取 TableName */
	public String getTableName(String bookId) {
		// Hyphens are removed, so "ab-12-cd" becomes "mivetro_ab12cd". Ids that differ only by
		// hyphens map to the same table. The name is joined into SQL unquoted, so the rest of the
		// id must be valid in an identifier. A null bookId throws.
		return "mivetro_" + bookId.replaceAll("-", "");
	}

	/** 往概要表中插入数据 */
	public void insertBook(Overview overview, int version) {
		// Only this path and the two-argument updateBook write the version column.
		this.insert(OVERVIEW_TABLE, overviewValuesWithVersion(overview, version));
	}

	/** 往表book的数据表(bookId) 中插入一条数据 */
	public void insertItem(String bookId, Detail detail) {

		String tableName = this.getTableName(bookId);
		// SQLite assigns the step, so each call appends the item after the current last step.
		this.insert(tableName, getContentValues(detail));
	}

	/** 往表book的数据表(bookId) 中插入N 条数据 */
	public void insertItems(String bookId, List<Detail> detailList) {
		// Steps follow list order, so the order of detailList becomes the reading order used by
		// getItems.
		for (Detail detail : detailList) {
			this.insert(this.getTableName(bookId), getContentValues(detail));
		}
	}

	/** 从概要中删除 book */
	public void removeBookFromOverview(String bookId) {
		this.deleteAll(OVERVIEW_TABLE, this.COLUMN_ID, bookId);
	}

	/** 更新数据 */
	public void updateBook(Overview overview) {
		// The values carry no version, so an update leaves the stored version as it was.
		this.update(OVERVIEW_TABLE, overviewValues(overview), this.COLUMN_ID);
	}

	/** 更新数据 */
	public void updateBook(Overview overview, int version) {
		this.update(OVERVIEW_TABLE,
				overviewValuesWithVersion(overview, version), this.COLUMN_ID);
	}

	/** 实体转数据库数据 */
	private ContentValues overviewValues(Overview overview) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, overview.getId());
		values.put(COLUMN_NAME, overview.getName());
		values.put(COLUMN_TYPE, overview.getType());
		values.put(COLUMN_ABOUT, overview.getAbout());
		// The catalogue goes into the chapters column, which getChapters and getAtlasChapters
		// parse as JSON.
		values.put(COLUMN_CHAPTERS, overview.getCatalogue());
		return values;
	}

	/** 实体转数据库数据 - 带版本号 */
	private ContentValues overviewValuesWithVersion(Overview overview,
			int version) {
		ContentValues values = overviewValues(overview);
		values.put(COLUMN_VERSION, version);
		return values;
	}

	/** 建表语句 */
	private String createTableSql(String tableName) {
		// Step comes first as the INTEGER PRIMARY KEY; id is plain TEXT with no uniqueness.
		return "CREATE TABLE "
				+ tableName
				+ "("
				+ COLUMN_STEP
				+ " INTEGER PRIMARY KEY, "
				+ COLUMN_ID
				+ " TEXT, "
				+ COLUMN_NEXT_ITEM_ID
				+ " TEXT, "
				+ COLUMN_EXPLAIN_ID
				+ " TEXT, "
				+ COLUMN_TITLE
				+ " TEXT, "
				+ COLUMN_CONTENT
				+ " TEXT, "
				+ COLUMN_STANDARD
				+ " INTEGER, "
				+ COLUMN_MANDATORY
				+ " INTEGER, "
				+ COLUMN_CHAPTER_CHAIN
				+ " TEXT)";
	}

	/** 删表语句 */
	private String dropTableSql(String tableName) {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	/**
	 * Decrypts with the stored item id. hasExplain is true for any non-null explain id, even an
	 * empty one. bookHasMandatory is always set true whatever the mandatory column holds.
	 * Exceptions are logged and null is returned.
	 */
	public Item getItem(String bookId, String itemId) {
		String tableName = this.getTableName(bookId);
		Cursor cursor = this.queryAndAll(tableName, COLUMN_ID, itemId);
		try {
			if (cursor != null && cursor.getCount() == 1) {
				int contentIndex = cursor.getColumnIndexOrThrow(COLUMN_CONTENT);
				int itemIdIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
				int nextItemIdIndex = cursor
						.getColumnIndexOrThrow(COLUMN_NEXT_ITEM_ID);
				int explainItemIdIndex = cursor
						.getColumnIndexOrThrow(COLUMN_EXPLAIN_ID);
				int chapterChainIndex = cursor
						.getColumnIndexOrThrow(COLUMN_CHAPTER_CHAIN);
				cursor.moveToFirst();
				String itemIdValue = cursor.getString(itemIdIndex);
				String nextItemIdValue = cursor.getString(nextItemIdIndex);
				String explainItemIdValue = cursor.getString(explainItemIdIndex);
				String content = cursor.getString(contentIndex);
				content = AppUtils.decrypt(content, itemIdValue);
				String chapterChain = cursor.getString(chapterChainIndex);
				Item item = new Item();
				item.setExplainItemId(explainItemIdValue);
				item.setItemId(itemIdValue);
				item.setBookHasMandatory(true);
				item.setChapterChain(chapterChain);
				item.setHasExplain(explainItemIdValue == null ? false : true);
				item.setNextItemId(nextItemIdValue);
				item.setItemContent(content);
				return item;
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}

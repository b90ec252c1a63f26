/*
 * Stores offline books in SQLite. A shared overview table holds one row per book with its name,
 * type, about text, JSON chapter catalogue and version. Each book also has its own table, named
 * from the book id, with one row per item keyed by an integer step. A book is written by creating
 * its table, inserting its Detail rows and adding its overview row. Reads find an item's step,
 * then fetch items by step or id and decrypt the content keyed by that step or id. All callers
 * share the one instance from getInstance, which uses the db handle and query helpers inherited
 * from DatabaseHelper.
 */
package com.mivetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mivetro.YTYMApplication;
import com.mivetro.db2.DatabaseHelper;
import com.mivetro.model.AtlasChapter;
import com.mivetro.model.Chapter;
import com.mivetro.model.Detail;
import com.mivetro.model.Item;
import com.mivetro.model.Overview;
import com.mivetro.model.ReadItemVO;
import com.mivetro.model.ReadItemVOList;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data operation class
 */
public class OfflineReadDBHelper extends DatabaseHelper{
	private static final String DATABASE_NAME = "books.db";
	/**
	 * Raising this value makes the platform call onUpgrade on existing installs, which rebuilds
	 * the overview table.
	 */
	private static int DATABASE_VERSION = 2;

	private static final String TABLE_NAME_OVERVIEW = "overview";

	private static final String CLM_ID = "id";
	private static final String CLM_NEXT_ITEM_ID = "nextItemId";
	private static final String CLM_EXPLAIN_ID = "explainId";
	private static final String CLM_TITLE = "title";
	private static final String CLM_CONTENT = "content";
	private static final String CLM_NAME = "name";
	private static final String CLM_TYPE = "type";
	private static final String CLM_ABOUT = "about";
	private static final String CLM_CHAPTERS = "chapters";
	private static final String CLM_VERSION = "version";
	private static final String CLM_STEP = "step";
	private static final String CLM_STANDARD = "standard";
	private static final String CLM_MANDATORY = "mandatory";
	private static final String CLM_CHAPTER_CHAIN = "chapterChain";
	

	/**
	 * The chapters column holds the catalogue as a JSON string, which getChapters and
	 * getAtlasChapters parse back with Gson.
	 */
	private static final String SQL_CREATE_TABLE_OVERVIEW = "CREATE TABLE "
			+ TABLE_NAME_OVERVIEW + "(" 
			+ CLM_ID + " TEXT PRIMARY KEY, "
			+ CLM_NAME + " TEXT, "
			+ CLM_TYPE + " INTEGER, "
			+ CLM_ABOUT + " TEXT, "
			+ CLM_CHAPTERS + " TEXT, "
			+ CLM_VERSION + " INTEGER)";
	
	private static final String SQL_DELETE_TABLE_OVERVIEW = "DROP TABLE IF EXISTS " + TABLE_NAME_OVERVIEW;

	
	/**
	 * Lazily set by getInstance and shared by all callers for the life of the process.
	 */
	public static OfflineReadDBHelper sDB;


	public OfflineReadDBHelper(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that two threads calling it first still create only one helper; it is built
	 * from the application's static context, so that context must be set before the first call.
	 */
	public static synchronized OfflineReadDBHelper getInstance() {

		if (sDB == null) {
			sDB = new OfflineReadDBHelper(YTYMApplication.mContext);
		}
		return sDB;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the overview table is dropped here. The per-book "mivetro_" tables stay, but their
		// overview rows are gone, so exists() returns false for them.
		deleteTables(db);
		onCreate(db);
	}
	
	protected void createTables(SQLiteDatabase db){
		db.execSQL(SQL_CREATE_TABLE_OVERVIEW);
	}
	
	protected void deleteTables(SQLiteDatabase db){
		db.execSQL(SQL_DELETE_TABLE_OVERVIEW);
	}
	
	/**
     * Create a new book table according to the ebook id
     * @param bookId The ebook id
     */
    public void createBookTable(String bookId){
    	// Dropping the table first means the CREATE never fails on an existing table, and any
    	// earlier items are thrown away, so steps start again from 1.
    	deleteBookTable(bookId);
    	db.execSQL(getCreateBookTableSQL(getTableName(bookId)));
    }
    
    /**
     * Delete the book table based on the book id
     * @param bookId book id
     */
    public void deleteBookTable(String bookId){
    	db.execSQL(getDeleteBookTableSQL(getTableName(bookId)));
    }
    
    /**
     * Delete release SQL database table according to book id
     * @param bookId book id
     */
    public void deleteBookFromDB(String bookId){
    	
    	// The overview row goes first, so exists() turns false before the items are dropped.
    	removeBookFromOverview(bookId);
    	deleteBookTable(bookId);
    }
	
	/**
	 * Only this overload writes the version column; updateBook(Overview) builds its values without
	 * it.
	 */
	private ContentValues getContentValues(Overview book, int version){
		ContentValues values = getContentValues(book);
		values.put(CLM_VERSION, version);
		return values;
	}

	private ContentValues getContentValues(Overview book){
		ContentValues values = new ContentValues();
		values.put(CLM_ID, book.getId());
		values.put(CLM_NAME, book.getName());
		values.put(CLM_TYPE, book.getType());
		values.put(CLM_ABOUT, book.getAbout());
		values.put(CLM_CHAPTERS, book.getCatalogue());
		return values;
	}

    public void insertBook(Overview book, int version){
    	// A plain insert of the overview row; the id column is the table's primary key, so a
    	// second insert for the same book id breaks that key.
    	insert(TABLE_NAME_OVERVIEW, getContentValues(book, version));
    }
    
    public void updateBook(Overview book){
    	// CLM_ID names the column used to match the row being updated.
    	update(TABLE_NAME_OVERVIEW, getContentValues(book), CLM_ID);
    }
    public void updateBook(Overview book, int version){
    	update(TABLE_NAME_OVERVIEW, getContentValues(book, version), CLM_ID);
    }
    
    public void removeBookFromOverview(String bookId){
    	deleteAll(TABLE_NAME_OVERVIEW, CLM_ID, bookId);
	}
	
	/**
	 * Rows are inserted one by one in list order. No step is supplied, so SQLite numbers them 1,
	 * 2, 3 on an empty table, and the list order becomes the reading order.
	 */
	public void insertItems(String bookId, List<Detail> details){
		for(Detail detail : details){
			insert(getTableName(bookId), getContentValues(detail));
		}
	};
	
	public void insertItem(String bookId, Detail detail){
		insert(getTableName(bookId), getContentValues(detail));
	};
	
	/**
	 * Returns null unless exactly one overview row matches the id; the stored catalogue JSON is
	 * parsed as a Chapter.
	 */
	public Chapter getChapters(String bookId){
		Cursor cursor = queryAndAll(TABLE_NAME_OVERVIEW, CLM_ID, bookId);
		Chapter chapter = null;
		try {
			if(cursor != null && cursor.getCount() == 1){
				int chapterIndex = cursor.getColumnIndexOrThrow(CLM_CHAPTERS);
				cursor.moveToFirst();
				String chapterStr = cursor.getString(chapterIndex);						
				chapter = new Gson().fromJson(chapterStr, Chapter.class);
			}					
		} finally{
			if(cursor != null){
				cursor.close();
			}			
		}
		return chapter;
	}
	
	/**
	 * Reads the same chapters column as getChapters but parses it as an AtlasChapter; the caller
	 * chooses which shape to ask for.
	 */
	public AtlasChapter getAtlasChapters(String bookId){
		Cursor cursor = queryAndAll(TABLE_NAME_OVERVIEW, CLM_ID, bookId);
		AtlasChapter chapter = null;
		try {
			if(cursor != null && cursor.getCount() == 1){
				int chapterIndex = cursor.getColumnIndexOrThrow(CLM_CHAPTERS);
				cursor.moveToFirst();
				String chapterStr = cursor.getString(chapterIndex);						
				chapter = new Gson().fromJson(chapterStr, AtlasChapter.class);
			}					
		} finally{
			if(cursor != null){
				cursor.close();
			}			
		}
		return chapter;
	}
	
	public boolean exists(String bookId){
		// True only when exactly one overview row has this id, so a book whose overview row was
		// removed counts as absent even if its item table remains.
		int result = super.count(TABLE_NAME_OVERVIEW, new String[]{CLM_ID}, new String[]{bookId}, false);
		return result == 1;
	}
	
	public List<Overview> getBooks(){
		List<Overview> books = new ArrayList<Overview>();
		// Only id, name and type are selected, so the returned Overview objects have no about
		// text, catalogue or version.
		Cursor cursor = queryAll(TABLE_NAME_OVERVIEW, new String[]{CLM_ID, CLM_NAME, CLM_TYPE});
		try {
			if(cursor != null && cursor.getCount() > 0){
				int idIndex = cursor.getColumnIndexOrThrow(CLM_ID);
				int nameIndex = cursor.getColumnIndexOrThrow(CLM_NAME);
				int typeIndex = cursor.getColumnIndex(CLM_TYPE);
				if(cursor.moveToFirst()){
					do {
						String id = cursor.getString(idIndex);
						String name = cursor.getString(nameIndex);	
						int type = cursor.getInt(typeIndex);	
						Overview book = new Overview();
						book.setId(id);
						book.setName(name);
						book.setType(type);
						books.add(book);
					} while(cursor.moveToNext());
				}									
			}					
		} finally{
			if(cursor != null){
				cursor.close();
			}			
		}
		return books;
	}
	
	public int getStep(String bookId, String itemId){
		// -1 means the item was not found or matched more than one row; getItems treats it as
		// "nothing to read".
		int step = -1;
		Cursor cursor = queryAndAll(getTableName(bookId), CLM_ID, itemId);
		try {
			if(cursor != null && cursor.getCount() == 1){
				int stepIndex = cursor.getColumnIndexOrThrow(CLM_STEP);
				cursor.moveToFirst();
				step = cursor.getInt(stepIndex);
			}					
		} finally{
			if(cursor != null){
				cursor.close();
			}			
		}
		return step;
	}
	public int getSteps(String bookId){
		// Counts every row in the book's table, which is the number of stored items.
		return count(getTableName(bookId), null, null, false);
	}
	
	public Detail getItem(String bookId, int step){
		Detail result = null;
		// Step is the table's primary key, so at most one row can match.
		Cursor cursor = queryAndAll(getTableName(bookId), CLM_STEP, step);
		try {
			if(cursor != null && cursor.getCount() == 1){
				int contentIndex = cursor.getColumnIndexOrThrow(CLM_CONTENT);
				int titleIndex = cursor.getColumnIndexOrThrow(CLM_TITLE);
				cursor.moveToFirst();
				String title = cursor.getString(titleIndex);
				String content = cursor.getString(contentIndex);
				// The step, turned into a string, is the decryption key here; for example, step 7
				// decrypts with "7". Any exception is logged and the method returns null.
				content = Utils.decrypt(content, step + "");
				result = new Detail();
     			result.setTitle(title);
     			result.setContent(content);
			}					
		} catch(Exception e){
			Utils.logException(e);		
		} finally{
			if(cursor != null){
				cursor.close();
			}			
		}
		return result;
	}
	/**
	 * Returns null when no row has this step, for example one past the last item; getItems passes
	 * that null on as its next start id.
	 */
	public String getItemId(String bookId, int step){
		String result = null;
		Cursor cursor = queryAndAll(getTableName(bookId), CLM_STEP, step);
		try {
			if(cursor != null && cursor.getCount() == 1){
				int itemIndex = cursor.getColumnIndexOrThrow(CLM_ID);
				cursor.moveToFirst();
				result = cursor.getString(itemIndex);
			}					
		} catch(IllegalArgumentException e){
			Utils.logException(e);		
		} finally{
			if(cursor != null){
				cursor.close();
			}			
		}
		return result;
	}
	/**
	 * Looks the item up by its id. Content is decrypted with the id as the key, and any failure is
	 * logged and gives null.
	 */
	public Item getItem(String bookId, String itemId){
		Item item = null;
		Cursor cursor = queryAndAll(getTableName(bookId), CLM_ID, itemId);
		try {
			if(cursor != null && cursor.getCount() == 1){
				int idIndex = cursor.getColumnIndexOrThrow(CLM_ID);
				int nextItemIdIndex = cursor.getColumnIndexOrThrow(CLM_NEXT_ITEM_ID);
				int explainIdIndex = cursor.getColumnIndexOrThrow(CLM_EXPLAIN_ID);
				int contentIndex = cursor.getColumnIndexOrThrow(CLM_CONTENT);
				int chainIndex = cursor.getColumnIndexOrThrow(CLM_CHAPTER_CHAIN);
				cursor.moveToFirst();
				String id = cursor.getString(idIndex);
				String nextItemId = cursor.getString(nextItemIdIndex);
				String explainItemId = cursor.getString(explainIdIndex);
				String content = cursor.getString(contentIndex);
				content = Utils.decrypt(content, id);
				String chapterChain = cursor.getString(chainIndex);
				
				item = new Item();
				item.setExplainItemId(explainItemId);
				item.setItemId(id);
				// Set to true for every item read here; the mandatory column is not read.
				item.setBookHasMandatory(true);
				item.setChapterChain(chapterChain);
				// An item has an explanation exactly when its explain id column is non-null.
				item.setHasExplain(explainItemId != null);
				item.setNextItemId(nextItemId);
				item.setItemContent(content);
			}
		} catch(Exception e){
			Utils.logException(e);
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return item;
	}
	/**
	 * Reads standard items around the given item.
	 * @param type 1 reads the items before it, 2 reads the item and those after it
	 */
	public ReadItemVOList getItems(String bookId, String itemId, int type, int size){
		ReadItemVOList result = new ReadItemVOList();
		ArrayList<ReadItemVO> vos = null;
		
		// If the item is unknown, the result keeps a null list and a null next start id.
		int step = getStep(bookId, itemId);
		
		if(step != -1){ // Only process normal data
			int startStep = 0;
			int endStep = 0;
			// Type 1 example: step 10, size 5 reads steps 5..9, and the next start is step 5, as the
			// next call reads strictly before it. Near the start, step 3 reads 0..2 and the next
			// start is 0, which matches no row.
			if(type == 1){
				startStep = step - size;
				startStep = startStep < 0 ? 0 : startStep;
				endStep = step - 1;
			} else if(type == 2){
				startStep = step;
				endStep = step + size - 1;
			}
			
			Cursor cursor = null;
			try {
				// Rows come back ordered by step, which the forward and backward walks below rely
				// on.
				cursor = queryBetweenAll(getTableName(bookId), CLM_STEP, startStep, endStep, CLM_STEP);				
				if(cursor != null && cursor.getCount() > 0){									
					int idIndex = cursor.getColumnIndexOrThrow(CLM_ID);
					int explainIdndex = cursor.getColumnIndexOrThrow(CLM_EXPLAIN_ID);
					int titleIndex = cursor.getColumnIndexOrThrow(CLM_TITLE);
					int contentIndex = cursor.getColumnIndexOrThrow(CLM_CONTENT);
					int standardIndex = cursor.getColumnIndexOrThrow(CLM_STANDARD);
					
					int standard = 0;
					String id = null;
					String content = null;
					
					// Type 1 walks from the last row back to the first, so the item nearest the
					// given one comes first in the list.
					if(type == 2 ? cursor.moveToFirst() 
							: cursor.moveToLast()){
						do{
							id = cursor.getString(idIndex);
							String explainId = cursor.getString(explainIdndex);
							String title = cursor.getString(titleIndex);
							content = cursor.getString(contentIndex);
							// Empty or null content is not decrypted; a row like that falls back
							// to its title below.
							if(content != null && !"".equals(content)){
								content = Utils.decrypt(content, id); // Decrypt
							}
							standard = cursor.getInt(standardIndex);
							
							// Rows that are not standard are skipped but still use up a step in
							// the window, so fewer than size items can come back.
							if(standard == 1){ // It must be a standard item
								if(vos == null)
				     				vos = new ArrayList<ReadItemVO>();
							
				     			ReadItemVO readItemVO = new ReadItemVO();
				     			readItemVO.setItemId(id);
				     			content = content == null || "".equals(content) ? title : content;
				     			readItemVO.setContent(content);
				     			readItemVO.setExplainItemId(explainId);
				     			vos.add(readItemVO);
							}
						} while(type == 2 ? cursor.moveToNext()
								: cursor.moveToPrevious());
					}					
				}
				// The list stays null when the window had no standard rows.
				result.setReadItemVOList(vos);				
				// The next call starts from this step: type 1 keeps reading backwards from
				// startStep, and type 2 reads on from the step just after the window.
				int startItemStep = type == 1 ? startStep : endStep + 1;
				String startItemId = getItemId(bookId, startItemStep);
				result.setNextStartItemId(startItemId);
			} catch(Exception e){
				Utils.logException(e);
			} finally{
				if(cursor != null){
					cursor.close();
				}							
			}						
		}
		return result;
	}
	
	
    /**
     * Get one item's ContentValues 
     */
    public ContentValues getContentValues(Detail detail){
    	ContentValues values = new ContentValues();
		values.put(CLM_ID, detail.getId());
		values.put(CLM_NEXT_ITEM_ID, detail.getNextItemId());
		values.put(CLM_EXPLAIN_ID, detail.getExplainId());
		values.put(CLM_TITLE, detail.getTitle());		
		values.put(CLM_CONTENT, detail.getContent());
		values.put(CLM_STANDARD, detail.isStandard() ? 1 : 0);
		values.put(CLM_MANDATORY, detail.isMandatory() ? 1 : 0);
		values.put(CLM_CHAPTER_CHAIN, detail.getChapterChain());
		return values;
    }  
    /**
	 * Create a SQL statement to create a new table
	 * @return the SQL statement
	 */
	private String getCreateBookTableSQL(String tableName) {
		// Step as INTEGER PRIMARY KEY is SQLite's row id, so inserted rows are numbered one after
		// another.
		return "CREATE TABLE " + tableName + "(" + 
				CLM_STEP + " INTEGER PRIMARY KEY, " + 
				CLM_ID + " TEXT, " +
				CLM_NEXT_ITEM_ID + " TEXT, " +
				CLM_EXPLAIN_ID + " TEXT, " +
				CLM_TITLE + " TEXT, " +
				CLM_CONTENT + " TEXT, " +
				CLM_STANDARD + " INTEGER, " +
				CLM_MANDATORY + " INTEGER, " +
				CLM_CHAPTER_CHAIN + " TEXT" + ")";
	}

	/**
	 * Create the SQL statement to delete the table
	 * @return SQL statement
	 */
	private String getDeleteBookTableSQL(String tableName) {
		// IF EXISTS lets createBookTable and deleteBookFromDB run even when the table was never
		// created.
		return "DROP TABLE IF EXISTS " + tableName;
	}
	
	/**
	 * Every per-book method builds its table name here, so each book's items live in a table of
	 * their own.
	 */
	public String getTableName(String bookId){
		// The book id must be non-null. Hyphens are removed so the name is a plain identifier,
		// e.g. "a-b-c" becomes "mivetro_abc". The result goes straight into SQL text.
		return "mivetro_" + bookId.replaceAll("-", "");
	}
}

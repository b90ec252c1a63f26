/*
 * Stores exam category ids, video progress records and offline bookmarks in a local SQLite
 * database reached through one shared instance. Reads use the superclass query helpers and copy
 * each cursor row into a model object. Writes build ContentValues keyed by column name and hand
 * them to insert, update or deleteAll. Video updates are read-modify-write: a record is loaded
 * with getVideo, changed, and written back whole with updateVideo, so a row that cannot be loaded
 * makes those updates silent no-ops. On upgrade the schema code only creates tables that are
 * absent.
 */
package com.mivetro.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivetro.YTYMApplication;
import com.mivetro.model.ExamCategoriesBean;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.model.PaperBean;
import com.mivetro.model.VideoHistory;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase extends DatabaseHelper {

    private static final String DATABASE_NAME = "database.db"; //$NON-NLS-1$
    
    private static int DATABASE_VERSION = 7;

    public AppDatabase(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }
    
    
    /**
     * Holds the shared helper once getInstance has built it. The field is public and non-final, so
     * code outside getInstance can read or replace it.
     */
    public static AppDatabase instance;
    
    /**
     * Built once from YTYMApplication.mContext. It is synchronized so two threads cannot each
     * create a helper.
     */
    public static synchronized AppDatabase getInstance(){
        if(instance==null){
            instance = new AppDatabase(YTYMApplication.mContext);
        }
		return instance;
    }

    /**
     * Runs from onCreate on a fresh database, and each table's SQL comes from its model class.
     */
    protected void createTables(SQLiteDatabase db) {
        db.execSQL(ExamCategoriesBean.createTableString());
        db.execSQL(VideoHistory.createTableString());
        db.execSQL(OfflineBookMarkModel.createTableString());
    }

    /**
     * Stores the bean's id in categories_id along with its text. The long row id returned by
     * insert is narrowed to int.
     */
    public int addExamCategories(ExamCategoriesBean _examCategoriesBean) {
    	ContentValues values = new ContentValues();
		values.put("categories_id",_examCategoriesBean.getId());
		values.put("text",_examCategoriesBean.getText());
    	return (int)this.insert("exam_categories", values);
    }
    
    /**
     * Issues each model's drop statement for the same three tables that createTables builds.
     */
    protected void dropTables(SQLiteDatabase db) {
        db.execSQL(ExamCategoriesBean.newDeleteTableString());
        db.execSQL(VideoHistory.newDeleteTableString());
        db.execSQL(OfflineBookMarkModel.newDeleteTableString());
    }
    
    public void deleteAllExamCategories() {
    	this.deleteAll("exam_categories");
    }
    
    /**
     * Both bookmark deletes target book_mark and differ only in the column handed to deleteAll:
     * itemId here, and bookId in deleteBookMark below.
     */
    public void deleteBookItem(String id) {
    	this.deleteAll("book_mark","itemId",id);
    }
    
    public void deleteBookMark(String id) {
    	this.deleteAll("book_mark","bookId",id);
    }

    
    public int deleteExamCategories(String categories_id) {
    	return this.deleteAll("exam_categories","categories_id",categories_id);
    }
    
    public void deleteVideo(String id) {
    	this.deleteAll("videos","_id",id);
    }
    
    /**
     * Turns each book_mark row into a two-level model: a parent carrying bookId, bookName and
     * type, with a single child carrying itemId and itemName. Rows are not merged, so a book with
     * three saved items yields three parents with one child each. Any exception is logged and
     * whatever was gathered so far is returned. An empty table gives an empty list, never null.
     */
    public List<OfflineBookMarkModel> getAllBookMark() {
        ArrayList<OfflineBookMarkModel> allVideoList = new ArrayList<OfflineBookMarkModel>();
        Cursor cursor = null;
        try{
	        cursor = this.queryAll("book_mark");
	        if ( cursor != null && cursor.getCount() > 0) {
	            cursor.moveToFirst();
	            do {
	                int bookIdIdx = cursor.getColumnIndexOrThrow("bookId"); //$NON-NLS-1$
	                int bookNameIdx = cursor.getColumnIndexOrThrow("bookName"); //$NON-NLS-1$
	                int itemIdIdx = cursor.getColumnIndexOrThrow("itemId"); //$NON-NLS-1$
	                int itemNameIdx = cursor.getColumnIndexOrThrow("itemName"); //$NON-NLS-1$
	                int typeIdx = cursor.getColumnIndexOrThrow("type"); //$NON-NLS-1$
	
	                String bookId = cursor.getString(bookIdIdx);
	                String bookName = cursor.getString(bookNameIdx);
	                String itemId = cursor.getString(itemIdIdx);
	                String itemName = cursor.getString(itemNameIdx);
	                int typeIndex = cursor.getInt(typeIdx);
	                OfflineBookMarkModel videoHistory = new OfflineBookMarkModel();
	                videoHistory.setId(itemId);
	                videoHistory.setText(itemName);
	                List<OfflineBookMarkModel> modelList = new ArrayList<OfflineBookMarkModel>();
	                modelList.add(videoHistory);
	                videoHistory = new OfflineBookMarkModel();
	                videoHistory.setId(bookId);
	                videoHistory.setType(typeIndex);
	                videoHistory.setText(bookName);
	                videoHistory.setChildren(modelList);
	                allVideoList.add(videoHistory);
	            } while(cursor.moveToNext());
	        }
        }catch(Exception ex) {
        	AppUtils.logException(ex);
        }finally{
        	if ( null != cursor ) cursor.close();
        }
        return allVideoList;
    }
    
    /**
     * Collects categories_id from every exam_categories row. The list is returned from inside the
     * try, and the finally block still closes the cursor before the caller receives it.
     */
    public ArrayList<String> getAllExamCategoriesIds() {
        Cursor cursor = null;
        
        try{   
            ArrayList<String> allVideoList = new ArrayList<String>();
        	cursor = this.queryAll("exam_categories");
        	System.out.println(cursor.getCount());
            if ( null != cursor && cursor.getCount() > 0) {
                int catIdx = cursor.getColumnIndexOrThrow("categories_id"); //$NON-NLS-1$
                cursor.moveToFirst();
                do {
                    allVideoList.add(cursor.getString(catIdx));
                } while(cursor.moveToNext());
                return allVideoList;
            }
        }catch(Exception ex) {
        	AppUtils.logException(ex);
        }finally{
        	if ( null != cursor ) cursor.close();
        }
        // 没有数据或出错时返回 null
        return null;
    }
    
    /**
     * Maps every videos row into a VideoHistory. It reads id, name, path, expert name,
     * introduction and duration as strings, and current, total and status as ints. Errors are
     * logged and the rows read so far are returned, while an empty table yields an empty list.
     */
    public List<VideoHistory> getAllVideos() {
        ArrayList<VideoHistory> allVideoList = new ArrayList<VideoHistory>();
        Cursor cursor = null;
        try{
	        cursor = this.queryAll("videos");
	        if ( cursor != null && cursor.getCount() > 0) {
	            cursor.moveToFirst();
	            do {
	                int idIdx = cursor.getColumnIndexOrThrow("_id"); //$NON-NLS-1$
	                int nameIdx = cursor.getColumnIndexOrThrow("name"); //$NON-NLS-1$
	                int currentIdx = cursor.getColumnIndexOrThrow("current"); //$NON-NLS-1$
	                int totalIdx = cursor.getColumnIndexOrThrow("total"); //$NON-NLS-1$
	                int statusIdx = cursor.getColumnIndexOrThrow("status"); //$NON-NLS-1$
	                int pathIdx = cursor.getColumnIndexOrThrow("path"); //$NON-NLS-1$
	                int expertNameIdx = cursor.getColumnIndexOrThrow("expertName"); //$NON-NLS-1$
	                int introduceIdx = cursor.getColumnIndexOrThrow("introduce"); //$NON-NLS-1$
	                int durationIdx = cursor.getColumnIndexOrThrow("duration"); //$NON-NLS-1$
	
	                String id = cursor.getString(idIdx);
	                String name = cursor.getString(nameIdx);
	                String path = cursor.getString(pathIdx);
	                String expertName = cursor.getString(expertNameIdx);
	                String introduce = cursor.getString(introduceIdx);
	                String duration = cursor.getString(durationIdx);
	                int currentIndex = cursor.getInt(currentIdx);
	                int totalIndex = cursor.getInt(totalIdx);
	                int statusIndex = cursor.getInt(statusIdx);
	                VideoHistory videoHistory = new VideoHistory();
	                videoHistory.setId(id);
	                videoHistory.setName(name);
	                videoHistory.setCurrent(currentIndex);
	                videoHistory.setTotal(totalIndex);
	                videoHistory.setStatus(statusIndex);
	                videoHistory.setFilePath(path);
	                videoHistory.setExpertName(expertName);
	                videoHistory.setIntroduce(introduce);
	                videoHistory.setDuration(duration);
	                allVideoList.add(videoHistory);
	            } while(cursor.moveToNext());
	        }
        }catch(Exception ex) {
        	AppUtils.logException(ex);
        }finally{
        	if (null!=cursor)cursor.close();
        }
        return allVideoList;
    }
    
    /**
     * Returns a record only when exactly one row matches _id, so zero or several matches give
     * null. There is no catch here, so a missing column throws to the caller after the finally
     * block closes the cursor.
     */
    public VideoHistory getVideo(String _id) {
    	VideoHistory videoHistory = null;
        Cursor cursor = this.queryAndAll("videos", "_id", _id);
        try{
	        if ( null != cursor && cursor.getCount() == 1) {
	            int nameIdx = cursor.getColumnIndexOrThrow("name"); //$NON-NLS-1$
	            int currentIdx = cursor.getColumnIndexOrThrow("current"); //$NON-NLS-1$
	            int totalIdx = cursor.getColumnIndexOrThrow("total"); //$NON-NLS-1$
	            int statusIdx = cursor.getColumnIndexOrThrow("status"); //$NON-NLS-1$
	            int pathIdx = cursor.getColumnIndexOrThrow("path"); //$NON-NLS-1$
	            int expertNameIdx = cursor.getColumnIndexOrThrow("expertName"); //$NON-NLS-1$
	            int introduceIdx = cursor.getColumnIndexOrThrow("introduce"); //$NON-NLS-1$
	            int durationIdx = cursor.getColumnIndexOrThrow("duration"); //$NON-NLS-1$
	
	            // Column indexes do not depend on cursor position, so looking them up before
	            // moving to the first row works.
	            cursor.moveToFirst();
	            String name = cursor.getString(nameIdx);
	            String duration = cursor.getString(durationIdx);
	            String path = cursor.getString(pathIdx);
	            String expertName = cursor.getString(expertNameIdx);
	            String introduce = cursor.getString(introduceIdx);
	            int currentIndex = cursor.getInt(currentIdx);
	            int totalIndex = cursor.getInt(totalIdx);
	            int statusIndex = cursor.getInt(statusIdx);
	            videoHistory = new VideoHistory();
	            videoHistory.setId(_id);
	            videoHistory.setName(name);
	            videoHistory.setCurrent(currentIndex);
	            videoHistory.setTotal(totalIndex);
	            videoHistory.setStatus(statusIndex);
	            videoHistory.setFilePath(path);
	            videoHistory.setExpertName(expertName);
	            videoHistory.setIntroduce(introduce);
	            videoHistory.setDuration(duration);
	        }
        }finally{
        	if ( null != cursor ) cursor.close();
        }
        return videoHistory;
    }

    /**
     * Writes one row from a parent and its first child only, the inverse of the shape
     * getAllBookMark builds. Further children are ignored, and an empty children list throws from
     * get(0). A null model inserts nothing and returns 1.
     */
    public int insertBookMark(final OfflineBookMarkModel model) {
    	if ( model != null ) {
	    	ContentValues values = new ContentValues();
			values.put("bookId",model.getId());
			values.put("bookName",model.getText());
			values.put("itemId",model.getChildren().get(0).getId());
			values.put("itemName",model.getChildren().get(0).getText());
			values.put("type",model.getType());
	    	int id = (int) this.insert("book_mark", values);
	    	return id;
    	}else {
    		return 1;
    	}
    }
    
    /**
     * Acts as an upsert on _id. When getVideo finds exactly one row, it rewrites that row and
     * returns 1. Otherwise it inserts a new row and returns the row id narrowed to int.
     */
    public int insertVideo(final VideoHistory video) {
    	if ( this.getVideo(video.getId()) != null ) {
    		this.updateVideo(video);
    		return 1;
    	}else {
			ContentValues values = new ContentValues();
			values.put("_id",video.getId());
			values.put("path",video.getFilePath());
			values.put("name",video.getName());
			values.put("duration",video.getDuration());
			values.put("current",video.getCurrent());
			values.put("total",video.getTotal());
			values.put("status",video.getStatus());
			values.put("expertName",video.getExpertName());
			values.put("introduce",video.getIntroduce());
	    	int id = (int) this.insert("videos", values);
	    	return id;
    	}
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只补建缺失的表
    	 try {
             // Each table is checked and created in its own try, so a failure on one is logged
             // without stopping the others. Tables that already exist are left as they are, so
             // column changes to them are not applied here.
             if (!tabIsExist(db,"exam_categories")) {
                 db.execSQL(ExamCategoriesBean.createTableString());
             }
         } catch (Throwable e) {
        	 AppUtils.logException(e);
         }
         try {
             if (!tabIsExist(db,"videos")) {
                 db.execSQL(VideoHistory.createTableString());
             }
         } catch (Throwable e) {
        	 AppUtils.logException(e);
         }
         try {
             if (!tabIsExist(db,"book_mark")) {
                 db.execSQL(OfflineBookMarkModel.createTableString());
             }
         } catch (Throwable e) {
        	 AppUtils.logException(e);
         }
    }
    
    /**
     * Passes all nine columns, including _id, and names _id as the key column for update. Callers
     * that change a single field first load the record with getVideo, so the other columns carry
     * their stored values back.
     */
    public void updateVideo( final VideoHistory video) {
		ContentValues values = new ContentValues();
		values.put("_id",video.getId());
		values.put("path",video.getFilePath());
		values.put("name",video.getName());
		values.put("duration",video.getDuration());
		values.put("current",video.getCurrent());
		values.put("total",video.getTotal());
		values.put("status",video.getStatus());
		values.put("expertName",video.getExpertName());
		values.put("introduce",video.getIntroduce());
		this.update("videos", values, "_id");
    }
    
    /**
     * Loads the record, replaces its total with the given value and writes it back. Nothing
     * happens when getVideo finds no single match.
     */
    public void updateVideoTotal(String id, long current) {
    	VideoHistory videoHistory = this.getVideo(id);
    	if ( videoHistory != null ) {
    		videoHistory.setTotal(current);
    		this.updateVideo(videoHistory);
    	}
    }

	/**
	 * Same delete as the String overload, keyed on the bean's id.
	 */
	public int deleteExamCategories(final ExamCategoriesBean _examCategoriesBean) {
		return this.deleteAll("exam_categories","categories_id",_examCategoriesBean.getId());
	}

	/**
	 * Same insert as the ExamCategoriesBean overload, taking id and text from a PaperBean.
	 */
	public int addExamCategories(final PaperBean paperBean) {
		ContentValues values = new ContentValues();
		values.put("categories_id",paperBean.getId());
		values.put("text",paperBean.getText());
    	return (int)this.insert("exam_categories", values);
    }
    
    /**
     * Saves a playback position and derives status from it against the stored total. Zero is
     * tested first, so with total 100, position 0 gives status 1, position 100 gives 3 and
     * position 40 gives 2. A record with total 0 and position 0 also gets status 1. Java picks
     * this overload only for a long argument, so an int literal such as 2 goes to the status
     * overload below.
     */
    public void updateVideo(final String id, final long position) {
    	VideoHistory videoHistory = getVideo(id);
    	if ( videoHistory != null ) {
    		videoHistory.setCurrent(position);
    		long total = videoHistory.getTotal();
    		if ( position == 0 )
    			videoHistory.setStatus(1);
    		else if ( position == total ) {
    			videoHistory.setStatus(3);
    		}else {
    			videoHistory.setStatus(2);
    		}
    		updateVideo(videoHistory);
    	}
    }
    
    /**
     * Sets status directly without touching current or total. It is skipped when no single record
     * matches the id.
     */
    public void updateVideo(final String id, final int status) {
    	VideoHistory videoHistory = getVideo(id);
    	if ( videoHistory != null ) {
    		videoHistory.setStatus(status);
    		updateVideo(videoHistory);
    	}
    }
}

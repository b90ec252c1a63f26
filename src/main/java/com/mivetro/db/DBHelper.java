/*
 * Persists three kinds of offline data in one local SQLite database: exam category ids, video
 * playback history and book bookmarks. A single shared instance is obtained through getInstance,
 * and every read and write goes through the query, insert, update and delete helpers of the
 * DatabaseHelper base class. Reads turn each cursor row into a model object and always close the
 * cursor in a finally block. Video progress updates first load the stored row, change one field
 * and write the whole row back, so a video must already be stored before those updates have any
 * effect.
 */
package com.mivetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivetro.YTYMApplication;
import com.mivetro.db2.DatabaseHelper;
import com.mivetro.model.ExamCategoriesBean;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.model.PaperBean;
import com.mivetro.model.VideoHistory;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends DatabaseHelper {

	private static final String DATABASE_NAME = "database.db";
	/**
	 * Passed to the base constructor as the schema version; raising it routes existing databases
	 * through onUpgrade rather than onCreate.
	 */
	private static int DATABASE_VERSION = 7;
	public static DBHelper sDB = null;

	/**
	 * Creates the instance lazily from the application context field on first call, and
	 * synchronized keeps two threads from each building a helper.
	 */
	public synchronized static DBHelper getInstance() {
		if (sDB == null) {
			sDB = new DBHelper(YTYMApplication.mContext);
		}
		return sDB;
	}

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			if (!tabIsExist(db, "exam_categories")) {
				db.execSQL(ExamCategoriesBean.createTableString());
			}
		} catch (Throwable e) {
			Utils.logException(e);
		}
		try {
			if (!tabIsExist(db, "videos")) {
				db.execSQL(VideoHistory.createTableString());
			}
		} catch (Throwable e) {
			Utils.logException(e);
		}
		try {
			if(!tabIsExist(db,"book_mark")){
				db.execSQL(OfflineBookMarkModel.createTableString());
			}
		} catch (Throwable throwable) {
			Utils.logException(throwable);
		}
	}

	/**
	 * Creates all three tables in one pass.
	 */
	protected void createTables(SQLiteDatabase db) {
		db.execSQL(ExamCategoriesBean.createTableString());
		db.execSQL(VideoHistory.createTableString());
		db.execSQL(OfflineBookMarkModel.createTableString());
	}

	protected void deleteTables(SQLiteDatabase db) {
		db.execSQL(ExamCategoriesBean.newDeleteTableString());
		db.execSQL(VideoHistory.newDeleteTableString());
		db.execSQL(OfflineBookMarkModel.newDeleteTableString());
	}


	/**
	 * Each stored row becomes its own book entry with exactly one child item. Two rows sharing a
	 * bookId therefore come back as two separate book objects, not one book with two children.
	 * Errors are logged and whatever rows were read so far are returned.
	 */
	public List<OfflineBookMarkModel> getAllBookMark(){
		Cursor cursor=null;
		List<OfflineBookMarkModel> offlineBookMarkModels=new ArrayList<>();
		try {
			cursor=queryAll("book_mark");
			// An empty table or a null cursor yields an empty list, never null.
			if(cursor==null||cursor.getCount()<=0){
				return offlineBookMarkModels;
			}
			cursor.moveToFirst();
			do {
				final int bookIdIndex = cursor.getColumnIndexOrThrow("bookId");
				final int bookNameIndex=cursor.getColumnIndexOrThrow("bookName");
				final int bookItemIdIndex=cursor.getColumnIndexOrThrow("itemId");
				final int bookItemNameIndex=cursor.getColumnIndexOrThrow("itemName");
				final int type=cursor.getColumnIndexOrThrow("type");

				String bookId = cursor.getString(bookIdIndex);
				String bookName=cursor.getString(bookNameIndex);
				String bookItemId=cursor.getString(bookItemIdIndex);
				String bookItemName=cursor.getString(bookItemNameIndex);
				int bookType=cursor.getInt(type);
				OfflineBookMarkModel bookItem=new OfflineBookMarkModel();
				bookItem.setId(bookItemId);
				bookItem.setText(bookItemName);
				List<OfflineBookMarkModel> items=new ArrayList<>();
				items.add(bookItem);

				OfflineBookMarkModel book=new OfflineBookMarkModel();
				book.setId(bookId);
				book.setType(bookType);
				book.setText(bookName);
				book.setChildren(items);
				offlineBookMarkModels.add(book);
			}while (cursor.moveToNext());


		}catch (Exception e){
			Utils.logException(e);
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return offlineBookMarkModels;

	}

	/**
	 * 删除一本书的所有书签
	 * @param bookId
	 */
	public void deleteBookMark(String  bookId){
		// Removes every bookmark row carrying this bookId, i.e. all items of that book.
		deleteAll("book_mark","bookId",bookId);
	}

	/**
	 * 删除书内的一个条目,即删除一篇文章的书签
	 * @param itemId
	 */
	public void deleteBookItem(String itemId){
		// Removes only the rows whose itemId matches, leaving other items of the same book.
		deleteAll("book_mark","itemId",itemId);
	}
	/**
	 * Expects the model shaped as getAllBookMark builds it: book id, text and type on the outer
	 * object and the item in children at index 0. An empty or null children list throws here. A
	 * null model writes nothing and returns 1.
	 */
	public int insertBookMark(OfflineBookMarkModel offlineBookMarkModel){
		if(offlineBookMarkModel!=null){
			ContentValues values=new ContentValues();
			values.put("bookId",offlineBookMarkModel.getId());
			values.put("bookName",offlineBookMarkModel.getText());
			values.put("itemId",offlineBookMarkModel.getChildren().get(0).getId());
			values.put("itemName",offlineBookMarkModel.getChildren().get(0).getText());
			values.put("type",offlineBookMarkModel.getType());
			int result=(int)insert("book_mark",values);
			return result;
		}
		return 1;
	}

	public int insertVideo(VideoHistory videoHistory) {
		// Acts as an upsert: an existing id is rewritten in full and 1 is returned instead of the
		// value returned by insert.
		VideoHistory oldVideo = getVideo(videoHistory.getId());
		if (oldVideo != null) {
			updateVideo(videoHistory);
			return 1;
		}

		ContentValues values = new ContentValues();
		values.put("_id", videoHistory.getId());
		values.put("path", videoHistory.getFilePath());
		values.put("name", videoHistory.getName());
		values.put("duration", videoHistory.getDuration());
		values.put("current", videoHistory.getCurrent());
		values.put("total", videoHistory.getTotal());
		values.put("status", videoHistory.getStatus());
		values.put("expertName", videoHistory.getExpertName());
		values.put("introduce", videoHistory.getIntroduce());

		int retId = (int) insert("videos", values);
		return retId;
	}

	/**
	 * Writes every column from the object, so callers must pass a fully populated VideoHistory;
	 * the target row is chosen by the "_id" key given to the base update.
	 */
	public void updateVideo(VideoHistory videoHistory) {
		ContentValues values = new ContentValues();
		values.put("_id", videoHistory.getId());
		values.put("path", videoHistory.getFilePath());
		values.put("name", videoHistory.getName());
		values.put("duration", videoHistory.getDuration());
		values.put("current", videoHistory.getCurrent());
		values.put("total", videoHistory.getTotal());
		values.put("status", videoHistory.getStatus());
		values.put("expertName", videoHistory.getExpertName());
		values.put("introduce", videoHistory.getIntroduce());

		update("videos", values, "_id");
	}

	public void updateVideo(String id, long current) {
		VideoHistory oldVideo = getVideo(id);
		if (oldVideo != null) {
			oldVideo.setCurrent(current);
			long total = oldVideo.getTotal();

			// 1: not started, 2: in progress, 3: finished
			int status = 0;
			if (current == 0) {
				status = 1;
			} else if (current == total) {
				status = 3;
			} else {
				status = 2;
			}
			oldVideo.setStatus(status);
			updateVideo(oldVideo);
		}
	}

	/**
	 * Changes only the total; status is not recomputed, so a later progress update is needed to
	 * mark the video finished.
	 */
	public void updateVideoTotal(String id, long total) {
		VideoHistory oldVideo = getVideo(id);
		if (oldVideo != null) {
			oldVideo.setTotal(total);
			updateVideo(oldVideo);
		}
	}

	/**
	 * Sets the status directly without checking it against current and total.
	 */
	public void updateVideo(String id, int status) {
		VideoHistory oldVideo = getVideo(id);
		if (oldVideo != null) {
			oldVideo.setStatus(status);
			updateVideo(oldVideo);
		}
	}

	/**
	 * Returns null unless exactly one row matches the id. There is no catch here, so a missing
	 * column throws to the caller after the cursor is closed.
	 */
	public VideoHistory getVideo(String id) {
		VideoHistory video = null;

		Cursor cursor = null;
		try {
			cursor = queryAndAll("videos", "_id", id);
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToFirst();

				final int nameIndex = cursor
						.getColumnIndexOrThrow("name");
				final int currentIndex = cursor
						.getColumnIndexOrThrow("current");
				final int totalIndex = cursor
						.getColumnIndexOrThrow("total");
				final int statusIndex = cursor
						.getColumnIndexOrThrow("status");
				final int pathIndex = cursor
						.getColumnIndexOrThrow("path");
				final int expertNameIndex = cursor
						.getColumnIndexOrThrow("expertName");
				final int introduceIndex = cursor
						.getColumnIndexOrThrow("introduce");
				final int durationIndex = cursor
						.getColumnIndexOrThrow("duration");

				String name = cursor.getString(nameIndex);
				// Duration is read back as text, while current and total are read as int even
				// though the setters and updateVideo take long values.
				String duration = cursor.getString(durationIndex);
				String filePath = cursor.getString(pathIndex);
				String expertName = cursor.getString(expertNameIndex);
				String introduce = cursor.getString(introduceIndex);

				int current = cursor.getInt(currentIndex);
				int total = cursor.getInt(totalIndex);
				int status = cursor.getInt(statusIndex);

				video = new VideoHistory();
				video.setId(id);
				video.setName(name);
				video.setCurrent(current);
				video.setTotal(total);
				video.setStatus(status);
				video.setFilePath(filePath);
				video.setExpertName(expertName);
				video.setIntroduce(introduce);
				video.setDuration(duration);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return video;
	}

	public void deleteVideo(String id) {
		deleteAll("videos", "_id", id);
	}

	/**
	 * Same column mapping as getVideo, but the id comes from each row; failures are logged and the
	 * videos collected so far are returned.
	 */
	public List<VideoHistory> getAllVideos() {
		List<VideoHistory> videos = new ArrayList<VideoHistory>();

		Cursor cursor = null;
		try {
			cursor = queryAll("videos");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					final int idIndex = cursor
							.getColumnIndexOrThrow("_id");
					final int nameIndex = cursor
							.getColumnIndexOrThrow("name");
					final int currentIndex = cursor
							.getColumnIndexOrThrow("current");
					final int totalIndex = cursor
							.getColumnIndexOrThrow("total");
					final int statusIndex = cursor
							.getColumnIndexOrThrow("status");
					final int pathIndex = cursor
							.getColumnIndexOrThrow("path");
					final int expertNameIndex = cursor
							.getColumnIndexOrThrow("expertName");
					final int introduceIndex = cursor
							.getColumnIndexOrThrow("introduce");
					final int durationIndex = cursor
							.getColumnIndexOrThrow("duration");

					String id = cursor.getString(idIndex);
					String name = cursor.getString(nameIndex);
					String filePath = cursor.getString(pathIndex);
					String expertName = cursor.getString(expertNameIndex);
					String introduce = cursor.getString(introduceIndex);
					String duration = cursor.getString(durationIndex);

					int current = cursor.getInt(currentIndex);
					int total = cursor.getInt(totalIndex);
					int status = cursor.getInt(statusIndex);

					VideoHistory video = new VideoHistory();
					video.setId(id);
					video.setName(name);
					video.setCurrent(current);
					video.setTotal(total);
					video.setStatus(status);
					video.setFilePath(filePath);
					video.setExpertName(expertName);
					video.setIntroduce(introduce);
					video.setDuration(duration);

					videos.add(video);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Utils.logException(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return videos;
	}

	public int addExamCategories(ExamCategoriesBean cate) {
		ContentValues values = new ContentValues();
		values.put("categories_id", cate.getId());
		values.put("text", cate.getText());
		int retId = (int) insert("exam_categories", values);

		return retId;
	}

	/**
	 * Paper ids and texts go into the same columns as category rows, so both kinds share one id
	 * space in the categories table.
	 */
	public int addExamCategories(PaperBean ecb) {
		ContentValues values = new ContentValues();
		values.put("categories_id", ecb.getId());
		values.put("text", ecb.getText());

		int retId = (int) insert("exam_categories", values);
		return retId;
	}

	/**
	 * Unlike the other list readers, this returns null both when the table is empty and when
	 * reading fails, so callers must check for null rather than an empty list.
	 */
	public ArrayList<String> getAllExamCategoriesIds() {
		ArrayList<String> ids;
		Cursor cursor = null;
		try {
			ids = new ArrayList<String>();
			cursor = queryAll("exam_categories");
			System.out.println(cursor.getCount());
			if (cursor != null && cursor.getCount() > 0) {
				// The column index is looked up once before the loop because it is the same for
				// every row.
				final int idIndex = cursor
						.getColumnIndexOrThrow("categories_id");
				cursor.moveToFirst();
				do {
					ids.add(cursor.getString(idIndex));
				} while (cursor.moveToNext());
			} else {
				return null;
			}
		} catch (Exception ex) {
			Utils.logException(ex);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ids;
	}

	public int deleteExamCategories(String id) {
		// Returns the value from the base deleteAll for the rows whose categories_id matches.
		int re = deleteAll("exam_categories",
				"categories_id", id);
		return re;
	}

	public int deleteExamCategories(ExamCategoriesBean cate) {
		int re = deleteAll("exam_categories",
				"categories_id", cate.getId());
		return re;
	}

	/**
	 * Clears the whole categories table while the bookmark and video tables stay untouched.
	 */
	public void deleteAllExamCategories() {
		deleteAll("exam_categories");
	}

}

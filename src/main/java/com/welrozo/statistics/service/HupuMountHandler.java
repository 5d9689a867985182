package com.welrozo.statistics.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrozo.statistics.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的本地存储。putEvent先放进内存缓冲，攒够一批或flush时写入SQLite(events表)，
 * 表里超出CacheUtils.getCacheSize()条时删掉最旧的。本类不负责上传
 */
public class HupuMountHandler {
	/** putEvent的消息码：保存一条事件 */
	public static final int MSG_SAVE_EVENT = 1002;
	/** 缓冲攒到这么多条自动写库 */
	private static final int BUFFER_SIZE = 20;
	static final String TABLE_EVENTS = "events";

	private static HupuMountHandler instance;
	private final DBHelper dbHelper;
	private final List<ContentValues> buffer = new ArrayList<ContentValues>();

	private HupuMountHandler(Context context) {
		dbHelper = new DBHelper(context.getApplicationContext());
	}

	public static synchronized HupuMountHandler getInstance(Context context) {
		if (instance == null) {
			instance = new HupuMountHandler(context);
		}
		return instance;
	}

	/**
	 * what为MSG_SAVE_EVENT时把values(type、content、time、user_id)加入缓冲，其他消息码忽略
	 */
	public synchronized void putEvent(int what, ContentValues values) {
		if (what != MSG_SAVE_EVENT) {
			return;
		}
		buffer.add(values);
		if (buffer.size() >= BUFFER_SIZE) {
			flush();
		}
	}

	/**
	 * 把缓冲里的事件写入数据库并清空缓冲，再按缓存上限删掉最旧的记录
	 */
	public synchronized void flush() {
		if (buffer.isEmpty()) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues values : buffer) {
				db.insert(TABLE_EVENTS, null, values);
			}
			db.execSQL("DELETE FROM " + TABLE_EVENTS + " WHERE _id NOT IN (SELECT _id FROM " + TABLE_EVENTS
					+ " ORDER BY _id DESC LIMIT ?)", new Object[] { CacheUtils.getCacheSize() });
			db.setTransactionSuccessful();
			buffer.clear();
		} finally {
			db.endTransaction();
		}
	}

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			super(context, "hupu_statistics.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, "
					+ "content TEXT, time INTEGER, user_id TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

/*
 * Singleton that buffers events in memory and stores them in a file, one JSON object per line.
 * putEvent flushes once the buffer holds BUFFER_SIZE entries. flush rewrites the file as the old
 * lines plus the buffered ones, trimmed to the newest CacheUtils.getCacheSize() lines. Both
 * methods are synchronized on the instance.
 */
package com.welrozo.statistics.service;

import android.content.ContentValues;
import android.content.Context;

import com.welrozo.statistics.utils.CacheUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的本地存储。putEvent先放进内存缓冲，攒够一批或flush时追加到事件文件(每行一条JSON)，
 * 文件里超出CacheUtils.getCacheSize()条时删掉最旧的。本类不负责上传
 */
public class HupuMountHandler {
	/** putEvent的消息码：保存一条事件 */
	public static final int MSG_SAVE_EVENT = 1002;
	/** 缓冲攒到这么多条自动写文件 */
	private static final int BUFFER_SIZE = 20;

	private static HupuMountHandler instance;
	private final File eventFile;
	private final List<ContentValues> buffer = new ArrayList<ContentValues>();

	private HupuMountHandler(Context context) {
		eventFile = new File(context.getApplicationContext().getFilesDir(), "hupu_statistics_events");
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
	 * 把缓冲里的事件写入文件并清空缓冲，再按缓存上限只留最新的记录
	 */
	public synchronized void flush() {
		if (buffer.isEmpty()) {
			return;
		}
		try {
			// The whole file is read back on every flush so that the oldest lines can be cut.
			List<String> lines = readLines();
			for (ContentValues values : buffer) {
				JSONObject json = new JSONObject();
				for (String key : values.keySet()) {
					json.put(key, values.get(key));
				}
				lines.add(json.toString());
			}
			// With 990 lines stored, 20 buffered and a limit of 1000, from is 10, so the 10 oldest
			// lines are dropped; below the limit it stays 0.
			int from = (int) Math.max(0, lines.size() - CacheUtils.getCacheSize());
			FileWriter writer = new FileWriter(eventFile, false);
			try {
				for (String line : lines.subList(from, lines.size())) {
					writer.write(line);
					writer.write('\n');
				}
			} finally {
				writer.close();
			}
			// Cleared only after a successful write; if writing fails, the events stay buffered
			// for the next flush.
			buffer.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<String> readLines() throws IOException {
		List<String> lines = new ArrayList<String>();
		if (eventFile.exists()) {
			BufferedReader reader = new BufferedReader(new FileReader(eventFile));
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
		}
		return lines;
	}
}

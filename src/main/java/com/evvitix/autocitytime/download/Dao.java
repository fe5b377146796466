package com.evvitix.autocitytime.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录表：每个下载线程一行，断点续传时从这里读出已完成的大小
 */
public class Dao extends SQLiteOpenHelper {
	private static final String TABLE = "download_info";
	private static Dao dao;

	private Dao(Context context) {
		super(context, "download.db", null, 1);
	}

	/**
	 * One instance per process, built on the application context so no activity is held.
	 * synchronized so two callers cannot create two helpers.
	 */
	public static synchronized Dao getInstance(Context context) {
		if (dao == null) {
			dao = new Dao(context.getApplicationContext());
		}
		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per download thread per url. Rows are found by url, and by thread_id within a
		// url.
		db.execSQL("create table " + TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, "
				+ "start_pos integer, end_pos integer, compelete_size integer, url char)");
	}

	/**
	 * Version 1 only, so there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 是否有这个地址的下载记录 */
	public synchronized boolean isHasInfors(String urlstr) {
		Cursor cursor = getReadableDatabase().rawQuery("select count(*) from " + TABLE + " where url=?", new String[] { urlstr });
		// count(*) always yields one row, so moveToFirst finds it.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}

	/** 保存各线程的下载记录 */
	public synchronized void saveInfos(List<DownloadInfo> infos) {
		SQLiteDatabase database = getWritableDatabase();
		// Inserts without looking for existing rows, so the url's old rows must be deleted first,
		// as getDownloaderInfors does.
		for (DownloadInfo info : infos) {
			ContentValues values = new ContentValues();
			values.put("thread_id", info.getThreadId());
			values.put("start_pos", info.getStartPos());
			values.put("end_pos", info.getEndPos());
			values.put("compelete_size", info.getCompeleteSize());
			values.put("url", info.getUrl());
			database.insert(TABLE, null, values);
		}
	}

	/** 得到这个地址各线程的下载记录 */
	public synchronized List<DownloadInfo> getInfos(String urlstr) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		// A null url returns an empty list without querying.
		if (urlstr == null) {
			return list;
		}
		Cursor cursor = getReadableDatabase().rawQuery(
				"select thread_id, start_pos, end_pos, compelete_size, url from " + TABLE + " where url=?", new String[] { urlstr });
		while (cursor.moveToNext()) {
			list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));
		}
		cursor.close();
		return list;
	}

	/** 更新一个线程已完成的大小 */
	public synchronized void updataInfos(int threadId, int compeleteSize, String urlstr) {
		ContentValues values = new ContentValues();
		values.put("compelete_size", compeleteSize);
		getWritableDatabase().update(TABLE, values, "thread_id=? and url=?", new String[] { String.valueOf(threadId), urlstr });
	}

	/** 删除这个地址的下载记录 */
	public synchronized void delete(String url) {
		getWritableDatabase().delete(TABLE, "url=?", new String[] { url });
	}

	/** 删除全部下载记录 */
	public synchronized void deleteAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}

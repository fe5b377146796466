/*
 * Keeps a short history of search terms in the searchhistory table. insert appends a term, select
 * returns up to five distinct terms with the newest first, and delect clears them all. Each call
 * opens and then closes the writable database.
 */
package com.evvitix.autocitytime.common.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory extends DatabaseHelper {

	private final static String TAG = "SearchHistory";

	public SearchHistory(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.getWritableDatabase();
	}

	public SearchHistory(Context context) {
		super(context);
		this.getWritableDatabase();
	}

	synchronized
	public boolean insert(String lv) {
		boolean inserted = false;
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		sqlhelper.execSQL("INSERT INTO " + DatabaseHelper.TABLE_Search
				+ " VALUES (NULL, ?)", new Object[] { lv });
		sqlhelper.close();
		
		// Returns false whatever happened; an SQL error propagates as an exception instead.
		return inserted;
	}

	synchronized
	public List<String> select() {
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		 Cursor c=sqlhelper.query(true, DatabaseHelper.TABLE_Search,
		 new String []{"name"}, null, null, null, null, "id desc", "0,5");
		  List<String> list = new ArrayList<String>();  
	        while (c.moveToNext()) {  
	           String name = c.getString(c.getColumnIndex("name"));  
	            list.add(name);  
	        }  
	        c.close(); 
	        sqlhelper.close();
	        return list;
	}
	
	synchronized
	public boolean delect() {
		boolean deleted = false;
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		// A null where clause removes every row; the method then returns false regardless.
		sqlhelper.delete(DatabaseHelper.TABLE_Search,null, null);
		sqlhelper.close();
		return deleted;
	}

}

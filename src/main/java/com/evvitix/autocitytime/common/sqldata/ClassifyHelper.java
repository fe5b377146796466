package com.evvitix.autocitytime.common.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitix.autocitytime.common.model.Classify;
import com.evvitix.autocitytime.common.model.SubClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存的产品分类（Classify 表）及其子分类（SubClassify 表）。
 */
public class ClassifyHelper extends DatabaseHelper {

	public ClassifyHelper(Context context) {
		super(context);
	}

	/**
	 * 读取缓存的分类，每个分类带上它的子分类
	 */
	synchronized
	public List<Classify> getListClassifyData() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<Classify> list = new ArrayList<Classify>();
		Cursor classifyCursor = db.query(TABLE_Classify, new String[] { "id", "typeName", "imgUrl", "remark" },
				null, null, null, null, null);
		while (classifyCursor.moveToNext()) {
			Classify classify = new Classify();
			classify.setId(classifyCursor.getInt(0));
			classify.setTypeName(classifyCursor.getString(1));
			classify.setImgUrl(classifyCursor.getString(2));
			classify.setRemark(classifyCursor.getString(3));
			List<SubClassify> subClassifies = new ArrayList<SubClassify>();
			Cursor subCursor = db.query(TABLE_SubClassify, new String[] { "id", "typeName", "imgUrl" },
					"classify_id = ?", new String[] { String.valueOf(classify.getId()) }, null, null, null);
			while (subCursor.moveToNext()) {
				SubClassify subClassify = new SubClassify();
				subClassify.setId(subCursor.getInt(0));
				subClassify.setTypeName(subCursor.getString(1));
				subClassify.setImgUrl(subCursor.getString(2));
				subClassifies.add(subClassify);
			}
			subCursor.close();
			classify.setSubClassifies(subClassifies);
			list.add(classify);
		}
		classifyCursor.close();
		return list;
	}

	/**
	 * 用新的分类数据替换缓存
	 */
	synchronized
	public void insertListClassifyData(List<Classify> classifies) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE_SubClassify, null, null);
			db.delete(TABLE_Classify, null, null);
			for (Classify classify : new ArrayList<Classify>(classifies)) {
				db.execSQL("INSERT INTO " + TABLE_Classify + " (id, typeName, imgUrl, remark) VALUES (?, ?, ?, ?)",
						new Object[] { classify.getId(), classify.getTypeName(), classify.getImgUrl(), classify.getRemark() });
				if (classify.getSubClassifies() != null) {
					for (SubClassify subClassify : classify.getSubClassifies()) {
						db.execSQL("INSERT INTO " + TABLE_SubClassify + " (id, typeName, imgUrl, classify_id) VALUES (?, ?, ?, ?)",
								new Object[] { subClassify.getId(), subClassify.getTypeName(), subClassify.getImgUrl(), classify.getId() });
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}

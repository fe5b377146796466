/*
 * Reads and writes the DiningTable cart through the schema set up in DatabaseHelper. Inserts turn
 * a UserShopCarDetail into a row. Reads map rows back to UserShopCar or UserShopCarDetail by fixed
 * column position. Updates and deletes match rows by id or by aid, and is_UserShopCar and
 * delete(List) touch only rows whose status is 0. Each method opens the writable database and
 * closes it before returning. The mutating methods are synchronized, so their calls on one
 * instance do not overlap.
 */
package com.evvitix.autocitytime.common.sqldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.model.UserShopCarDetail;
import com.evvitix.autocitytime.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DiningTableHelper extends DatabaseHelper {

	private final static String TAG = "DiningTableHelper";

	public DiningTableHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		// Opening here makes SQLiteOpenHelper run onCreate or onUpgrade at construction rather
		// than at the first query.
		this.getWritableDatabase();
	}

	public DiningTableHelper(Context context) {
		super(context);
		this.getWritableDatabase();
	}

	/**
	 * 添加数据到 DiningTable
	 * @return
	 * @param shopCarDetail
	 */
	synchronized
	public boolean insertDingingTable(UserShopCarDetail shopCarDetail) {
		boolean result = false;
		SQLiteDatabase db = null;
		// Null input skips the database and returns false.
		if (null != shopCarDetail) {
			try {
				db = this.getWritableDatabase();
				// insert returns the new row id, or -1 on failure, so any positive id counts as
				// success.
				if(db.insert(DatabaseHelper.TABLE_DINING_TABLE, null, getDingingTableDataValues(shopCarDetail))>0)
					result = true;
				else
					result = false;
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				db.close();
			}
		}

		return result;
	}

	synchronized
	public int deleteDingingTable(UserShopCarDetail shopCarDetail) {
		SQLiteDatabase db = null;
		int result = -1;
		if (null != shopCarDetail) {
			try {
				db = this.getWritableDatabase();
				// Removes every row with this aid, whatever its status, and returns the number
				// removed. -1 means null input or an exception.
				result = db.delete(DatabaseHelper.TABLE_DINING_TABLE, " aid = ?",new String[]{""+shopCarDetail.getAid()});
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}finally {
				if(null!=db)db.close();
			}
		}
		return result;
	}

    synchronized
    public int deleteDingingTable(int id) {
        SQLiteDatabase db = null;
        int result = -1;
        // -1 is taken as no id and returns -1 without touching the database.
        if (-1 != id) {
            try {
                db = this.getWritableDatabase();
                db.execSQL("delete from "+DatabaseHelper.TABLE_DINING_TABLE+" where id = ?",new Object[] { id});
                // execSQL reports no row count, so 1 means only that the statement ran, even if no
                // row had this id.
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }finally {
                if(null!=db)db.close();
            }
        }
        return result;
    }

    synchronized
    public int deleteDingingTableByAId(int aid) {
        SQLiteDatabase db = null;
        int result = -1;
        if (-1 != aid) {
            try {
                db = this.getWritableDatabase();
                // Removes every row with this aid, in any status; 1 again means only that the
                // statement ran.
                db.execSQL("delete from "+DatabaseHelper.TABLE_DINING_TABLE+" where aid = ?",new Object[] { aid});
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }finally {
                if(null!=db)db.close();
            }
        }
        return result;
    }

	/**
	 * 获取数据
	 * @param
	 * @return
	 */
	public List<UserShopCar> getUserShopCarData(int _status) {
		List<UserShopCar> shopCars = new ArrayList<UserShopCar>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cs = null;
		try {
			// Newest first by createTime, which is stored as a DateUtil string, so the order
			// follows that text.
			cs = db.rawQuery("select * from "+ DatabaseHelper.TABLE_DINING_TABLE+" where status = ? order by createTime desc",new String[]{String.valueOf(_status)});
			while(cs.moveToNext()){
				UserShopCar shopCar = getDiningCursor(cs);
				shopCars.add(shopCar);
			}
		} catch (Exception e) {
			// An exception after some rows are read returns the rows collected so far.
			e.printStackTrace();
		}finally {
			if(null!=cs)cs.close();
			db.close();
		}
		for(UserShopCar userShopCar : shopCars){
			Log.v(TAG,"数据库取出的userShopCar："+userShopCar.toString());
		}
		return shopCars;
	}

	public List<UserShopCarDetail> getUserShopCarDetailData(int _status) {
		List<UserShopCarDetail> shopCars = new ArrayList<UserShopCarDetail>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cs = null;
		try {
			// Sorted by aid so rows of one item sit together; createTime is not read into
			// UserShopCarDetail.
			cs = db.rawQuery("select * from "+ DatabaseHelper.TABLE_DINING_TABLE+" where status = ? order by aid",new String[]{String.valueOf(_status)});
			while(cs.moveToNext()){
				UserShopCarDetail shopCar = getUserShopCarDetailCursor(cs);
				shopCars.add(shopCar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(null!=cs)cs.close();
			db.close();
		}
		for(UserShopCarDetail userShopCar : shopCars){
			Log.v(TAG, "数据库取出的UserShopCarDetail："+userShopCar.toString());
		}
		return shopCars;
	}

    /*
    * 判断是否存在此记录
    * */
	public boolean is_UserShopCar(int aid) {
		boolean flg=false;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		try {
			String sql="select *  from "+ DatabaseHelper.TABLE_DINING_TABLE+" where aid=? and status=0";
			c = db.rawQuery(sql, new String[]{String.valueOf(aid)});
			// getDiningCursor never returns null, so the result depends only on whether some row
			// with this aid has status 0.
			if(c.moveToFirst()&&(null!=getDiningCursor(c))){
				flg=true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			
			if(null!=c)c.close();
			db.close();
		}
		
		return flg;
	}
	
	/**
	 * 更新餐饮 table 数据
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	synchronized
	public boolean updateDiningTableData(ContentValues values,
			String whereClause, String[] whereArgs) {
		boolean updated = false;
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		try {
			sqlhelper.beginTransaction();
			// whereClause is not used: the filter is always id = ?, so whereArgs must hold exactly
			// the row id. For example, {"12"} updates the row with id 12.
			int i = sqlhelper.update(DatabaseHelper.TABLE_DINING_TABLE,
					values, " id = ? ", whereArgs);
			// Marked successful before the count is checked, so an update that matches no row
			// still commits and returns false.
			sqlhelper.setTransactionSuccessful();
			if (i > 0)
				updated = true;
		} catch (Exception ex) {
			updated = false;
			ex.printStackTrace();
		} finally {
			sqlhelper.endTransaction();
			sqlhelper.close();
		}
		return updated;
	}
	
	/**
	 * 更新餐饮 table 数据 状态值的更新
	 * aid 的值
	 * @return
	 */
	synchronized
	public boolean updateDiningTableData(int aid,int status) {
		boolean updated = false;
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		try {
			ContentValues values= setValues(status);
			// No transaction here; every row with this aid gets the new status, whatever its
			// current one.
			int i = sqlhelper
					.update(DatabaseHelper.TABLE_DINING_TABLE, values, " aid = ? ",
							new String[] { String.valueOf(aid) });
			if (i > 0)
				updated = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			sqlhelper.close();
		}
		return updated;
	}
	
	
	/**
	 * 更新餐饮 table 数据 状态值的更新
	 * id 的值
	 * @return
	 */
	synchronized
	public boolean updateDiningTableDataByList(List<UserShopCar> shopCars,int status) {
		boolean updated = false;
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		try {
			sqlhelper.beginTransaction();
			// Each item gets the new status, a fresh createTime and its own quantity, matched by
			// id. All updates commit together, or none do if an exception occurs.
			for(UserShopCar userShopCar : shopCars){
				ContentValues values= setValues(status);
				values.put("createTime", DateUtil.getStringDate());
				values.put("number", userShopCar.getShop_number());
				sqlhelper.update(DatabaseHelper.TABLE_DINING_TABLE, values, " id = ? ",
						new String[] { String.valueOf(userShopCar.getId()) });
			}
			sqlhelper.setTransactionSuccessful();
			// True whenever no exception occurs, even if some ids matched no row. A null list
			// throws inside the try and returns false.
			updated = true;
		} catch (Exception ex) {
			updated = false;
			ex.printStackTrace();
		} finally {
			sqlhelper.endTransaction();
			sqlhelper.close();
		}
		return updated;
	}
	
	/**
	 * Builds the one-column status change that both status updates start from.
	 */
	private ContentValues setValues(long status){
		ContentValues values = new ContentValues();
		values.put("status", status);
		return values;
	}
	
	/**
	 * 餐饮 table 数据删除数据
	 * @param userShopCars
	 * @return
	 */
	synchronized
	public boolean delete(List<UserShopCar> userShopCars) {
		
		boolean deleted = false;
		SQLiteDatabase sqlhelper = this.getWritableDatabase();
		try {
			sqlhelper.beginTransaction();
			// A null or empty list returns false. The return inside try still runs finally, so the
			// transaction ends and the database closes.
			if(userShopCars==null||userShopCars.size()==0){
				sqlhelper.setTransactionSuccessful();
				return deleted;
			}
			int isWan = 0;
			for(int i = 0;i<userShopCars.size();i++){
				// Only rows with status 0 are removed.
				int count = sqlhelper.delete(DatabaseHelper.TABLE_DINING_TABLE, " aid = ? and status=0",
						new String[] { String.valueOf(userShopCars.get(i).getAid()) });
				if(count > 0){
					isWan++;
				}
			}
			// True only if every entry removed at least one row. For example, three cars of which
			// two aids match give isWan 2 and false, yet those two deletions still commit. A
			// repeated aid finds nothing the second time and also yields false.
			if(isWan == userShopCars.size()){
				deleted = true;
			}
			sqlhelper.setTransactionSuccessful();
		} catch (Exception ex) {
			deleted = false;
			ex.printStackTrace();
		} finally {
			sqlhelper.endTransaction();
			sqlhelper.close();
		}
		return deleted;
	}

	
	/***
	 * 从数据库中 获取 UserShopCar 对象的一个 Cursor
	 * @param cs
	 * @return
	 */
	protected UserShopCar getDiningCursor(Cursor cs){
		// Reads by column position in DiningTable's creation order: id 0, aid 1, name 2, number 3,
		// price 4, status 5, imgUrl 6, createTime 7. A select * must therefore return columns in
		// that order; status is stored in recId.
		UserShopCar shopCar = new UserShopCar();
		shopCar.setId(cs.getInt(0));
		shopCar.setAid(cs.getLong(1));
		shopCar.setShop_name(cs.getString(2));
		shopCar.setShop_number(cs.getInt(3));
		shopCar.setPrice(cs.getDouble(4));
		shopCar.setRecId(cs.getInt(5));
		shopCar.setUrl_img(cs.getString(6));
		shopCar.setTime(cs.getString(7));
		return shopCar;
	}


	
	protected UserShopCarDetail getUserShopCarDetailCursor(Cursor cs){
		// Uses the same positions as getDiningCursor but stops at imgUrl and reads aid as an int.
		UserShopCarDetail shopCar = new UserShopCarDetail();
		shopCar.setId(cs.getInt(0));
		shopCar.setAid(cs.getInt(1));
		shopCar.setName(cs.getString(2));
		shopCar.setNumber(cs.getInt(3));
		shopCar.setSale(cs.getDouble(4));
		shopCar.setStatus(cs.getInt(5));
		shopCar.setImgUrl(cs.getString(6));
		return shopCar;
	}
	
	/**
	 * new ContentValues 方式添加数据
	 */
	private ContentValues getDingingTableDataValues(UserShopCarDetail shopCarDetail){
		// id is left out so autoincrement assigns it; createTime is set explicitly, replacing the
		// column's datetime() default.
		ContentValues cv = new ContentValues();
		cv.put("aid", shopCarDetail.getAid());
		cv.put("name", shopCarDetail.getName());
		cv.put("number", shopCarDetail.getNumber());
		cv.put("price", shopCarDetail.getSale());
		cv.put("status", shopCarDetail.getStatus());
		cv.put("imgUrl", shopCarDetail.getImgUrl());
		cv.put("createTime", DateUtil.getStringDate());
		return cv;
	}
}

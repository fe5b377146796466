package com.evvitix.autocitytime.common.sqldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.model.UserShopCarDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的购物车(CityShoppingCar 表)：商品页加入，购物车页按商家分组显示，提交订单后 status 置 1。
 * isSelect 列：0 = 选中(新加入的商品默认选中)，1 = 未选中。
 */
public class CityShoppingCarDataHelper extends DatabaseHelper {

	public CityShoppingCarDataHelper(Context context) {
		super(context);
	}

	/** 购物车(status=0)中是否已有此商品 */
	public boolean is_UserShopCar(int aid) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select id from " + TABLE_CityShoppingCar + " where aid=? and status=0",
					new String[] { String.valueOf(aid) });
			return c.moveToFirst();
		} finally {
			if (c != null) c.close();
		}
	}

	/** 添加商品到购物车 */
	public synchronized boolean insertCityShoppingCar(UserShopCarDetail car) {
		ContentValues cv = new ContentValues();
		cv.put("aid", car.getAid());
		cv.put("name", car.getName());
		cv.put("number", car.getNumber());
		cv.put("price", car.getSale());
		cv.put("status", car.getStatus());
		cv.put("imgUrl", car.getImgUrl());
		cv.put("store_id", car.getStoreId());
		cv.put("store_logo", car.getStoreLogo());
		cv.put("store_name", car.getStoreName());
		cv.put("isSelect", 0);
		return getWritableDatabase().insert(TABLE_CityShoppingCar, null, cv) > 0;
	}

	/**
	 * 按商家分组取出购物车数据
	 * @param status 0 购物车中，1 已提交
	 * @param isSelect -1 不限，否则只取 isSelect 列等于此值的商品(0 = 选中)
	 * @return 没有数据时返回 null
	 */
	public List<CityShopCar> getCityShopCarData(int status, int isSelect) {
		String sql = "select id,aid,name,number,price,imgUrl,createTime,store_id,store_name,store_logo,isSelect from "
				+ TABLE_CityShoppingCar + " where status=?";
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(status));
		if (isSelect != -1) {
			sql += " and isSelect=?";
			args.add(String.valueOf(isSelect));
		}
		sql += " order by store_id, id";
		Map<Integer, CityShopCar> stores = new LinkedHashMap<Integer, CityShopCar>();
		Cursor cs = getWritableDatabase().rawQuery(sql, args.toArray(new String[0]));
		try {
			while (cs.moveToNext()) {
				UserShopCar car = new UserShopCar();
				car.setId(cs.getInt(0));
				car.setAid(cs.getLong(1));
				car.setShop_name(cs.getString(2));
				car.setShop_number(cs.getInt(3));
				car.setPrice(cs.getDouble(4));
				car.setUrl_img(cs.getString(5));
				car.setTime(cs.getString(6));
				car.setStoreId(cs.getInt(7));
				car.setStoreName(cs.getString(8));
				car.setStoreLogo(cs.getString(9));
				car.setSelect(cs.getInt(10) == 0);
				CityShopCar store = stores.get(car.getStoreId());
				if (store == null) {
					store = new CityShopCar();
					store.setStoreId(car.getStoreId());
					store.setStoreName(car.getStoreName());
					store.setStoreLogo(car.getStoreLogo());
					store.setUserShopCar(new ArrayList<UserShopCar>());
					stores.put(car.getStoreId(), store);
				}
				store.getUserShopCar().add(car);
			}
		} finally {
			cs.close();
		}
		return stores.isEmpty() ? null : new ArrayList<CityShopCar>(stores.values());
	}

	/** 保存商品的选中状态与数量 */
	public synchronized boolean updateShoppingCarIsSelectAndNumberData(UserShopCar car) {
		ContentValues cv = new ContentValues();
		cv.put("isSelect", car.isSelect() ? 0 : 1);
		cv.put("number", car.getShop_number());
		return getWritableDatabase().update(TABLE_CityShoppingCar, cv, "id=?",
				new String[] { String.valueOf(car.getId()) }) > 0;
	}

	/** 从购物车(status=0)删除这些商品，全部删掉时返回 true */
	public synchronized boolean delete(List<UserShopCar> cars) {
		SQLiteDatabase db = getWritableDatabase();
		int n = 0;
		for (UserShopCar car : cars) {
			n += db.delete(TABLE_CityShoppingCar, "aid=? and status=0",
					new String[] { String.valueOf(car.getAid()) }) > 0 ? 1 : 0;
		}
		return cars.size() > 0 && n == cars.size();
	}

	/** 按 id 更新商品状态(提交订单后置 1)与数量 */
	public synchronized boolean updateDiningTableDataByList(List<UserShopCar> cars, int status) {
		SQLiteDatabase db = getWritableDatabase();
		for (UserShopCar car : cars) {
			ContentValues cv = new ContentValues();
			cv.put("status", status);
			cv.put("number", car.getShop_number());
			db.update(TABLE_CityShoppingCar, cv, "id=?", new String[] { String.valueOf(car.getId()) });
		}
		return true;
	}
}

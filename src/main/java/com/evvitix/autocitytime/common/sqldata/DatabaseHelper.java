/*
 * Defines the SQLite schema for the app's local store and rebuilds it when the version changes.
 * The tables are two shopping-cart tables, category and sub-category tables, a favourites table
 * and a search-history table. onCreate creates them in one transaction. onUpgrade drops every
 * table, including DiningTableforAppId, which onCreate never creates, and then calls onCreate, so
 * an upgrade discards all stored rows. Subclasses inherit the table-name constants and the
 * open/close helpers, and every instance opens the one file named by NAME.
 */
package com.evvitix.autocitytime.common.sqldata;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvitix.autocitytime.common.util.ConstData;

public class DatabaseHelper extends SQLiteOpenHelper {

	//我的购物车
	protected static final String TABLE_CityShoppingCar ="CityShoppingCar";

	//正餐购物车
	public static final String TABLE_DINING_TABLE ="DiningTable";


	/**我的正餐的到的aid 的临时表 **/
    public static final String TABLE_DINING_ForAppId = "DiningTableforAppId";

	//分类表
	protected static final String TABLE_Classify ="Classify";

	//子分类表
	protected static final String TABLE_SubClassify ="SubClassify";

	/**
	 * 我的收藏
	 */
	protected static final String TABLE_MyCollection ="MyCollection";

	/**
	 * Holds search terms; id autoincrements, so newer entries get larger ids.
	 */
	protected static final String TABLE_Search="searchhistory";


	/**
	 * Both constructors set this to the instance itself, so getConnection and closeConnection act
	 * on this same helper.
	 */
	protected DatabaseHelper dbHelper=null;

	/**
	 * Opens NAME at VERSION with the default cursor factory.
	 */
	public DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
		dbHelper = this;
	}


    /**
	 * 数据库版本号，升级时候请将版本号累加
	 *
	 */
	private static final int VERSION = ConstData.SQL_DATA_VERSION;
    /**
     * 数据库名称
     */
    public static String NAME = "base.db";

	// name 与 version 参数被忽略，始终使用 NAME 与 VERSION
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						  int version) {
        // NAME is public and not final, so a change made before construction points every later
        // helper at another file.
        super(context, NAME, factory, VERSION);
		dbHelper = this;
	}

	/**
	 * SQLiteOpenHelper calls this when the database has no schema yet, and onUpgrade calls it
	 * again after dropping the tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("DatabaseHelper", "DiningTableHelper onCreate() 方法调用");
		String sql5="CREATE TABLE " + TABLE_CityShoppingCar
				+"(id integer primary key autoincrement,aid INT,name VARCHAR(80), number INT,"
				+" price NUMERIC( 5, 2 ), status INT,imgUrl VARCHAR(250), createTime datetime default (datetime()),"
				+" store_id INT, store_logo VARCHAR(250), store_name VARCHAR(80) ,isSelect INT)";
		String sql="CREATE TABLE " + TABLE_DINING_TABLE
					+"(id integer primary key autoincrement,aid INT,name VARCHAR(80), number INT,"
					+" price NUMERIC( 5, 2 ), status INT,imgUrl VARCHAR(250), createTime datetime default (datetime()))";
		
		String sql2="CREATE TABLE " + TABLE_Classify
				+" (id integer ,typeName VARCHAR(80), imgUrl VARCHAR(350), remark VARCHAR(150))";

		// classify_id must be non-null and refers to Classify(id), but SQLite checks such
		// references only when foreign keys are switched on for the connection.
		String sql3="CREATE TABLE " + TABLE_SubClassify
				+" (id integer ,typeName VARCHAR(80), imgUrl VARCHAR(350), classify_id integer NOT NULL CONSTRAINT fk_subclass_id REFERENCES Classify(id))";
		
		String sql4="CREATE TABLE " + TABLE_MyCollection
				+"(InforID INT,Title VARCHAR(100), Logo VARCHAR(250), SmallLogo VARCHAR(250), I_TypeID INT,CreateTime VARCHAR(80), Description VARCHAR(250),TypeName VARCHAR(80),flag INT)";

		// Search history needs only an ordering key and the term itself.
		String sql7="CREATE TABLE " + TABLE_Search+"(id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR(100))";
				// If any CREATE throws, setTransactionSuccessful is skipped and endTransaction
				// rolls back every table made in this block. The exception is only logged, so the
				// caller sees no error.
				try {
					db.beginTransaction();	//手动设置开始事务
					//数据创建操作
					db.execSQL(sql);
					Log.v("DatabaseHelper", "创建表  sql 成功");
					db.execSQL(sql2);
					Log.v("DatabaseHelper", "创建表  sql2 成功");
					db.execSQL(sql3);
					Log.v("DatabaseHelper", "创建表  sql3 成功");
					db.execSQL(sql4);
					Log.v("DatabaseHelper", "创建表  sql4 成功");
					db.execSQL(sql5);
					Log.v("DatabaseHelper", "创建表  sql5 成功");
					db.execSQL(sql7);
					Log.v("DatabaseHelper", "创建表  sql7 成功");
					db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
					Log.v("DatabaseHelper", "创建数据库 " + NAME + " 成功");
				} catch (SQLException e) {
					Log.v("DatabaseHelper", "创建数据库 " + NAME + " 失败");
					e.printStackTrace();
				}finally {
					db.endTransaction();	//处理完成
				}
	}

	/**
	 * Runs when VERSION from ConstData differs from the version stored in the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets each drop succeed even for a table that was never created.
		try {
			db.beginTransaction();	//手动设置开始事务
			//数据库版本更新,删除表操作
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_DINING_TABLE+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_DINING_TABLE+" ok");
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_Classify+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_Classify+" ok");
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_SubClassify+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_SubClassify+" ok");
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MyCollection+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_MyCollection+" ok");
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_CityShoppingCar+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_CityShoppingCar+" ok");
			//临时表的删除
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_DINING_ForAppId+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_DINING_ForAppId+" ok");
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_Search+";");
			Log.v("DatabaseHelper", "drop Table "+ TABLE_Search+" ok");
			db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			db.endTransaction();	//处理完成
		}
		// Runs after the drop transaction has ended, so the schema is rebuilt from scratch. If a
		// drop failed, it is only logged, and the later CREATE on a table still present would
		// fail.
		onCreate(db);
	}
	
	/**
	 * 直接使用sql更新数据
	 * @param sql
	 */
	public void update(String sql) {
		// Runs the caller's statement exactly as given, with no bound arguments; an SQLException
		// reaches the caller.
		this.getWritableDatabase().execSQL(sql);
		Log.v("DatabaseHelper", sql);
	}
	
	/**
	 * 直接使用sql删除数据
	 * @param sql
	 */
	public void delete(String sql) {
		this.getWritableDatabase().execSQL(sql);
		Log.v("DatabaseHelper", sql);
	}
	
	/**
	 * Opens or reuses the writable database. The subclasses close it after each call, so a later
	 * call reopens it.
	 */
	public SQLiteDatabase getConnection() {
		return dbHelper.getWritableDatabase();
	}

	public void closeConnection() {
		dbHelper.close();
	}
}

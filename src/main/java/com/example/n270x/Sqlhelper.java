/*
 * Creates and upgrades the app's SQLite schema of two tables: dataRecord for sampling log rows and
 * TakeSample for sampling-sheet details. A new database gets both tables with all their columns in
 * onCreate. An existing one is brought to the same shape in onUpgrade, where the columns added in
 * version 3 go in only when coming from an older version.
 */
package com.example.n270x;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sqlhelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 3;
	public Sqlhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory,version );
        //必须通过super调用父类当中的构造函数  
	}
	@Override
    public void onCreate(SQLiteDatabase db) {// 	create table记录采样日志
		// The id column autoincrements, so SQLite never reuses the id of a deleted row.
		db.execSQL("create table dataRecord (id integer "
				                + "primary key autoincrement,name text,time float,pressure float,flow float"+
				                ",unit text,backup1 text,backup2 text,backup3 text)");
		//创建TakeSample采样单信息表单
		db.execSQL("CREATE TABLE IF NOT EXISTS TakeSample (id INTEGER PRIMARY KEY AUTOINCREMENT, sampleNo TEXT,planNo TEXT,potNo TEXT,client TEXT,station TEXT,samplingDate TEXT,longitude TEXT,latitude TEXT,weather TEXT,devCode TEXT,samplingHeight TEXT,samplingType TEXT,startPressure TEXT,endPressure TEXT,startTime TEXT,endTime TEXT,temprature TEXT,hum TEXT,pressure TEXT,windSpeed TEXT,windDirection TEXT,height TEXT,speed TEXT,tempEnd TEXT,humEnd TEXT,createUser TEXT,remark TEXT,isUpload TEXT)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases from before version 3 lack the unit and backup1 to backup3 columns that
		// onCreate now includes. Adding them again to a table that has them would fail with a
		// duplicate column error, which this version check prevents.
		if(oldVersion < 3){
			db.execSQL("Alter table dataRecord add column unit TEXT ");//版本3新增
			db.execSQL("Alter table dataRecord add column backup1 TEXT ");//版本3新增
			db.execSQL("Alter table dataRecord add column backup2 TEXT ");//版本3新增
			db.execSQL("Alter table dataRecord add column backup3 TEXT ");//版本3新增
		}
		// Runs on every upgrade from any old version. IF NOT EXISTS makes it do nothing when the
		// table is already present, so every upgrade ends with TakeSample in place.
		db.execSQL("CREATE TABLE IF NOT EXISTS TakeSample (id INTEGER PRIMARY KEY AUTOINCREMENT, sampleNo TEXT,planNo TEXT,potNo TEXT,client TEXT,station TEXT,samplingDate TEXT,longitude TEXT,latitude TEXT,weather TEXT,devCode TEXT,samplingHeight TEXT,samplingType TEXT,startPressure TEXT,endPressure TEXT,startTime TEXT,endTime TEXT,temprature TEXT,hum TEXT,pressure TEXT,windSpeed TEXT,windDirection TEXT,height TEXT,speed TEXT,tempEnd TEXT,humEnd TEXT,createUser TEXT,remark TEXT,isUpload TEXT)");
	}
}

/*
 * Creates and versions the SQLite database behind DbManager, which has two tables. ListItemInfo
 * holds an autoincrement id plus 17 text columns, and ChannelDetailInfo holds an id plus four. Any
 * version change throws away both tables and their rows, then rebuilds them empty.
 */
package com.sylaro.data2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static String dbName="DDHK";
	/**
	 * Raising this number makes the next open call onUpgrade, which wipes every cached row.
	 */
	private static int dbVersion=9;
	
	public DatabaseHelper(Context context) {
		super(context, dbName, null, dbVersion);
	}

	public DatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
		super(context,name,factory,version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		 // DbManager depends on this column order by position: its inserts bind 18 values without
		 // naming columns, and its reads use cursor indices 0 to 17. Add new columns only at the
		 // end, and update both sides when you do.
		 String sql_listitem="CREATE TABLE IF NOT EXISTS ListItemInfo (id integer primary key autoincrement," +
		 		" object_id varchar,coverImg varchar,name varchar,score varchar,cpc varchar,stationName varchar," +
		 		"categoryNames varchar,categoryIds varchar,longitude varchar,latitude varchar,channel_id varchar,channel_name varchar, mallid varchar, keywords varchar, created varchar, quoCategory varchar, Price varchar )";
		 db.execSQL(sql_listitem);
		 Log.v("ttt","onCreate");
		 String sql_channeldetail="CREATE TABLE IF NOT EXISTS ChannelDetailInfo (id integer primary key autoincrement, channel_id varchar,categoryIds varchar,object_id varchar,content varchar)";
		 db.execSQL(sql_channeldetail);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql_drop="DROP TABLE IF EXISTS ListItemInfo";
		db.execSQL(sql_drop);
		db.execSQL("DROP TABLE IF EXISTS ChannelDetailInfo");
		onCreate(db);
	
	}
}

/*
 * Wraps DatabaseHelper with batch inserts and filtered, paged reads over the cached ListItemInfo
 * and ChannelDetailInfo tables. Each method asks the helper for the database itself, so open() is
 * only needed to force creation or an upgrade early. After close(), the next call reopens the
 * database through the helper. Queries copy cursor columns by position into entity objects and
 * close the cursor before returning. The count methods use the same filters as the list queries,
 * so they give the totals for paging.
 */
package com.sylaro.data2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sylaro.entity.ChannelDetailInfo;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

/**
 * Local cache of list items and channel details. The paged list queries take begin, the row
 * offset, and max, the end index their callers compute, and ask "limit begin,max-begin"; begin=20,
 * max=30 returns rows 21 to 30. searchListItems takes max as the row count.
 */
public class DbManager {
	/**
	 * Every method shares this helper. It keeps its open database cached, so repeated get*Database
	 * calls reuse one connection.
	 */
	private DatabaseHelper helper;
	
	public DbManager(Context context){
		helper=new DatabaseHelper(context);
		 
	}

	/** Closes the database that the helper holds open. */
	public void close(){
		helper.close();
	}

	/** Opens (creating or upgrading) the database. */
	public void open(){
		helper.getWritableDatabase();
	}
	
	/**
	 * 全部重置
	 */
	public void reset(){
		SQLiteDatabase db=helper.getWritableDatabase();
		// The 0, 0 arguments have no effect because onUpgrade ignores them; both tables are
		// dropped and recreated empty.
		helper.onUpgrade(db, 0, 0);
	}
	/**
	 * 插入一批商家
	 * @param listItemInfos
	 */
	public void insertListItems(ArrayList<ListItemInfo> listItemInfos){
		long start = System.currentTimeMillis();
		Log.v("DDDD", "size： "+listItemInfos.size());
		SQLiteDatabase db=helper.getWritableDatabase();
		// The whole batch runs in one transaction, so SQLite commits once rather than once per
		// row. An empty list commits nothing.
		db.beginTransaction(); 
		for (ListItemInfo listItemInfo : listItemInfos) {
			Log.v("ttt",listItemInfo.created+"==");
			// The leading null lets SQLite assign the autoincrement id. The other 17 values must
			// stay in CREATE TABLE column order, because the insert names no columns.
			db.execSQL("insert into ListItemInfo values(?,?,?,?, ?,?,?,?, ?,?,?,?, ?,?,?,?, ?,?)", 
					new Object[]{null,listItemInfo.object_id,listItemInfo.coverImg,
					listItemInfo.name,listItemInfo.score,listItemInfo.cpc,listItemInfo.stationName,
					listItemInfo.categoryNames,listItemInfo.categoryIds,listItemInfo.longitude,listItemInfo.latitude,
					listItemInfo.channel_id,listItemInfo.channel_name, listItemInfo.mallid, listItemInfo.keywords, 
					listItemInfo.created, listItemInfo.quoCategory, listItemInfo.Price});
		}
		db.setTransactionSuccessful();
		db.endTransaction();  
		long end = System.currentTimeMillis();
		Log.v("DDDD", "耗时： "+(end-start));
	}
	
	/**
	 * 插入一批ChannelDetail
	 * @param channelDetailInfos
	 */
	public void insertChannelDetails(ArrayList<ChannelDetailInfo> channelDetailInfos){
		long start = System.currentTimeMillis();
		Log.v("DDDD", "size： "+channelDetailInfos.size());
		SQLiteDatabase db=helper.getWritableDatabase();
		db.beginTransaction(); 
		for (ChannelDetailInfo channelDetail : channelDetailInfos) {
			// Same positional rule as ListItemInfo: null for id, then channel_id, categoryIds,
			// object_id and content.
			db.execSQL("insert into ChannelDetailInfo values(?,?,?,?,?)", 
					new Object[]{null,channelDetail.channel_id,channelDetail.categoryIds,
					channelDetail.object_id,channelDetail.content});
		}
		db.setTransactionSuccessful();
		db.endTransaction();  
		long end = System.currentTimeMillis();
		Log.v("DDDD", "耗时： "+(end-start));
	}
	/**
	 * 查询ChannelDetail是否已存在
	 * @param channel_id
	 * @param categoryIds
	 * @param object_id
	 */
	
	public ChannelDetailInfo queryChannelDetail(String channel_id,
			String categoryIds, String object_id){
		ChannelDetailInfo result = null;
		SQLiteDatabase db=helper.getReadableDatabase();
		// All three keys must match exactly. Only the first matching row is read, so a null result
		// means there is no cached entry.
		Cursor cursor=db.rawQuery(
				"select * from ChannelDetailInfo where channel_id=? AND categoryIds=? AND object_id=?", 
				new String[]{channel_id, categoryIds, object_id});
		if(cursor.moveToNext()){
			result = new ChannelDetailInfo();
			result.id=cursor.getInt(0);
			result.channel_id=cursor.getString(1);
			result.categoryIds=cursor.getString(2);
			result.object_id=cursor.getString(3);
			result.content=cursor.getString(4);
		}
		cursor.close();
		return result;
	}
	/**
	 * 根据分类查询
	 * @param channel_id
	 * @param categoryname
	 * @param mallid
	 * @param begin
	 * @param max
	 * @return
	 */
	@SuppressLint("NewApi")
	public ArrayList<ListItemInfo> queryListItems(String channel_id, String categoryname, String mallid, long begin, long max){
		ArrayList<ListItemInfo> lists=new ArrayList<ListItemInfo>();
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor cursor = null;
		// A null or empty mallid drops the mall filter. categoryname is wrapped in %, so it
		// matches anywhere in categoryNames. An empty name matches every row whose categoryNames
		// is not null.
		if(mallid == null || mallid.isEmpty()){
			// The row count is max-begin: begin=0, max=10 asks for 10 rows. max equal to begin
			// returns none, and a negative count removes SQLite's upper bound.
			cursor=db.rawQuery("select * from ListItemInfo where channel_id=? AND categoryNames LIKE ? limit ?,?", 
					new String[]{channel_id, "%" + categoryname + "%", String.valueOf(begin), String.valueOf(max - begin)});
		
		}
		else{
			cursor=db.rawQuery("select * from ListItemInfo where channel_id=? AND categoryNames LIKE ? AND mallid=? limit ?,?", 
					new String[]{channel_id, "%" + categoryname + "%", mallid, String.valueOf(begin), String.valueOf(max - begin)});
		}
		while(cursor.moveToNext()){
			ListItemInfo models=new ListItemInfo();
			models.id=cursor.getInt(0);
			models.object_id=cursor.getString(1);
			models.coverImg=cursor.getString(2);
			models.name=cursor.getString(3);
			// If reading score fails, score is left unset and the row is still returned.
			try{
				models.score=cursor.getString(4);
			}
			catch(Exception e){
				
			}
			models.cpc=cursor.getString(5);
			models.stationName=cursor.getString(6);
			models.categoryNames=cursor.getString(7);
			models.categoryIds=cursor.getString(8);
			models.longitude=cursor.getString(9);
			models.latitude=cursor.getString(10);
			models.channel_id=cursor.getString(11);
			models.channel_name=cursor.getString(12);
			// Indices 13 and 14 (mallid, keywords) are not copied, so those fields stay unset on
			// the returned objects.
			models.created=cursor.getString(15);
			models.quoCategory=cursor.getString(16);
			models.Price=cursor.getString(17);

			lists.add(models);
		}
		cursor.close();
		return lists;
	}
	
	/**
	 * 根据地铁站和类型查询
	 * @param channel_id
	 * @param begin
	 * @param max
	 * @param stationname
	 * @param categoryname
	 * @return
	 */
	public ArrayList<ListItemInfo> queryListItemsByStation(String channel_id,
			long begin, long max, String stationname, String categoryname){
		// Any category containing 全部 becomes an empty pattern, so "%%" matches every row whose
		// categoryNames is not null.
		if(categoryname.contains("全部"))
		{categoryname="";}
		ArrayList<ListItemInfo> lists=new ArrayList<ListItemInfo>();
		SQLiteDatabase db=helper.getReadableDatabase();
		// stationName gets no wildcards, so it must match the whole stored value unless the caller
		// includes %. SQLite LIKE ignores case only for ASCII letters.
		Cursor cursor=db.rawQuery("select * from ListItemInfo where channel_id=? AND stationName LIKE ? AND categoryNames LIKE ? limit ?,?", 
				new String[]{channel_id, stationname,"%"+categoryname+"%", String.valueOf(begin), String.valueOf(max - begin)});
		while(cursor.moveToNext()){
			ListItemInfo models=new ListItemInfo();
			models.id=cursor.getInt(0);
			models.object_id=cursor.getString(1);
			models.coverImg=cursor.getString(2);
			models.name=cursor.getString(3);
			try{
				models.score=cursor.getString(4);
			}
			catch(Exception e){
				
			}
			models.cpc=cursor.getString(5);
			models.stationName=cursor.getString(6);
			models.categoryNames=cursor.getString(7);
			models.categoryIds=cursor.getString(8);
			models.longitude=cursor.getString(9);
			models.latitude=cursor.getString(10);
			models.channel_id=cursor.getString(11);
			models.channel_name=cursor.getString(12);
			models.created=cursor.getString(15);
			models.quoCategory=cursor.getString(16);
			models.Price=cursor.getString(17);

			lists.add(models);
		}
		cursor.close();
		return lists;
	}
	
	
	public ArrayList<ListItemInfo> searchListItems(long begin, long max, String keyword, String channel_id){
		ArrayList<ListItemInfo> lists=new ArrayList<ListItemInfo>();
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor cursor = null;
		// Channel "0" searches every channel, and any other id restricts the search to that
		// channel. channel_id must be non-null. The keyword matches as a substring of stationName,
		// name or keywords.
		if(channel_id.equals("0")){
			cursor=db.rawQuery("select * from ListItemInfo where stationName LIKE ? OR name LIKE ? OR keywords LIKE ? limit ?,?", 
					new String[]{"%" + keyword + "%", "%" + keyword + "%", 
					"%" + keyword + "%", String.valueOf(begin), String.valueOf(max)});
		}
		else
		{
			cursor=db.rawQuery("select * from ListItemInfo where channel_id = ? AND "
					+ "( stationName LIKE ? OR name LIKE ? OR keywords LIKE ? ) limit ?,?", 
					new String[]{channel_id, "%" + keyword + "%", 
					"%" + keyword + "%", "%" + keyword + "%", String.valueOf(begin), String.valueOf(max)});
		}
		while(cursor.moveToNext()){
			ListItemInfo models=new ListItemInfo();
			models.id=cursor.getInt(0);
			models.object_id=cursor.getString(1);
			models.coverImg=cursor.getString(2);
			models.name=cursor.getString(3);
			try{
				models.score=cursor.getString(4);
			}
			catch(Exception e){
				
			}
			models.cpc=cursor.getString(5);
			models.stationName=cursor.getString(6);
			models.categoryNames=cursor.getString(7);
			models.categoryIds=cursor.getString(8);
			models.longitude=cursor.getString(9);
			models.latitude=cursor.getString(10);
			models.channel_id=cursor.getString(11);
			models.channel_name=cursor.getString(12);
			models.created=cursor.getString(15);
			models.quoCategory=cursor.getString(16);
			models.Price=cursor.getString(17);

			lists.add(models);
		}
		cursor.close();
		return lists;
	}
	
	/**
	 * Counts keyword matches across every channel with no channel filter, the same condition as
	 * the "0" branch of searchListItems.
	 */
	public long countSearch(String keyword)
	{
		long result = 0;
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor cursor=db.rawQuery("select count(*) from ListItemInfo where stationName LIKE ? "
				+ " OR name LIKE ? OR keywords LIKE ? ", new String[]{"%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"});
		// count(*) always yields exactly one row, so the loop reads it once; a search with no
		// matches gives 0.
		while(cursor.moveToNext()){
			result = cursor.getLong(0);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * 根据分类统计总记录数
	 * @param channel_id
	 * @param categoryname
	 * @param mallid
	 * @return
	 */
	@SuppressLint("NewApi")
	public long countByCategory(String channel_id, String categoryname, String mallid){
		long result=0;
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor cursor = null;
		// These filters mirror queryListItems, so the total lines up with the rows its pages can
		// return.
		if(mallid == null || mallid.isEmpty()){
			cursor=db.rawQuery("select count(*) from ListItemInfo where channel_id=? "
					+ "AND categoryNames LIKE ? ", new String[]{channel_id, "%" + categoryname + "%"});
		}
		else{
			cursor=db.rawQuery("select count(*) from ListItemInfo where channel_id=? "
					+ "AND categoryNames LIKE ? AND mallid=? ", new String[]{channel_id, "%" + categoryname + "%", mallid});
		}
		while(cursor.moveToNext()){
			result=cursor.getLong(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 根据地铁站和分类统计总记录数
	 * @param channel_id
	 * @param stationname
	 * @param categoryname
	 * @return
	 */
	
	public long countByStation(String channel_id, String stationname, String categoryname){
		long result=0;
		// Uses the same 全部 handling and exact stationName match as queryListItemsByStation, so the
		// total lines up with its pages.
		if(categoryname.contains("全部"))
		{
			categoryname="";
		}
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor cursor=db.rawQuery("select count(*) from ListItemInfo where channel_id=?  AND stationName LIKE ? "
				+ " AND categoryNames LIKE ? ", new String[]{channel_id, stationname, "%" + categoryname + "%"});
		while(cursor.moveToNext()){
			result=cursor.getLong(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * Total 数量
	 * @return
	 */
	
	public long countAll(){
		long result=0;
		SQLiteDatabase db=helper.getReadableDatabase();
		// Counts every cached item, whatever its channel.
		Cursor cursor=db.rawQuery("select count(*) from ListItemInfo", null);
		while(cursor.moveToNext()){
			result=cursor.getLong(0);
		}
		cursor.close();
		return result;
	}

}

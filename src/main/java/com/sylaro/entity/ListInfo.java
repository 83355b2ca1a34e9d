/*
 * Parses a list response with Gson into two alternative item lists, datas and resultList, plus a
 * total; either list stays null when the JSON lacks that member.
 */
package com.sylaro.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ListInfo {
	
	private ArrayList<ListItemInfo> datas;
	private ArrayList<ListItemInfo> resultList;
	private int total;
	
	/**
	 * Returns null instead of throwing when parsing fails.
	 */
	public static ListInfo createByJson(String jsonStr){
		ListInfo listInfo=null;
		try {
			Gson g = new Gson();
			listInfo = g.fromJson(jsonStr, ListInfo.class);
		} catch (Exception e) {
			return null;
		}
		return listInfo;
	}
	
	public ArrayList<ListItemInfo> getDatas() {
		return datas;
	}
	public void setDatas(ArrayList<ListItemInfo> datas) {
		this.datas = datas;
	}
	public ArrayList<ListItemInfo> getResultList() {
		return resultList;
	}
	public void setResultList(ArrayList<ListItemInfo> resultList) {
		this.resultList = resultList;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}

/*
 * Caches response text in FinalDb as HttpResultInfo rows whose key joins url, method and key with
 * colons, for example "u:GET:k". saveHttpResult inserts a row or overwrites the first match, and
 * getHttpResult returns the first match's text or null.
 */
package com.sylaro.util;

import android.util.Log;

import com.sylaro.entity.HttpResultInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class HttpResultStore {
	public static void saveHttpResult(String result,String url,String method,String key,FinalDb db){
		Log.e("saveHttpRequestToDB", result);
		String DH_key = url + ":"+ method +":"+ key;
		// Double quotes in the key are doubled so the key stays inside the quoted literal of the
		// where clause.
		ArrayList<HttpResultInfo> datas = (ArrayList<HttpResultInfo>)db.findAllByWhere(HttpResultInfo.class, "key=\"" + DH_key.replace("\"", "\"\"") + "\"");
		if(datas == null || datas.size() == 0){
			HttpResultInfo hri = new HttpResultInfo();
			hri.key = DH_key;
			hri.result = result;
			db.save(hri);
		}else{
			// When several rows share a key, only the first is updated.
			HttpResultInfo hri = datas.get(0);
			hri.setResult(result);
			db.update(hri);
		}
		
	}
	public static String getHttpResult(String url,String method,String key,FinalDb db){
		String DH_key = url + ":"+ method +":"+ key;
		ArrayList<HttpResultInfo> datas = (ArrayList<HttpResultInfo>)db.findAllByWhere(HttpResultInfo.class, "key=\"" + DH_key.replace("\"", "\"\"") + "\"");
		if(datas != null && datas.size() > 0){
			return datas.get(0).result;
		}
		return null;
	}
}

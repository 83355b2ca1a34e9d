/*
 * Wraps one private SharedPreferences file, named DataPool unless a name is given. Primitives are
 * stored directly, and Serializable objects as Base64 text of their Java serialization. A missing
 * key reads as an empty string, 0 or null depending on the getter.
 */
package com.sylaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * 对Android中{@link SharedPreferences}的封装，可存取基础数据以及Base64编码后的可序列化对象
 */
public class PreferenceDataPool {
	
	private static PreferenceDataPool sInstance;
	
	private static String DEFAULT_NAME = "DataPool";
	
	private String name;
	private SharedPreferences prefs;
	private Context context;
	
	public PreferenceDataPool(Context ctx) {
		this(DEFAULT_NAME, ctx);
	}
	
	public PreferenceDataPool(String name, Context ctx) {
		this.name = name;
		this.context = ctx;
		
		prefs = context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
	}
	
	/**
	 * Serializes obj, Base64-encodes the bytes and stores the text under k. Returns false if
	 * writeObject throws, for example NotSerializableException, or if closing the stream fails.
	 */
	public boolean putObject(String k, Serializable obj) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			String objBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			
			prefs.edit().putString(k, objBase64).apply();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally{
			if(oos != null){
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
					// Returning here overrides the true result, although the value was already
					// handed to apply.
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Each of these setters writes one key with apply: later reads see the value at once, and the
	 * disk write happens in the background.
	 */
	public void putString2(String k, String str) {
		prefs.edit().putString(k, str).apply();
	}

	public void putLong2(String k, long num) {
		prefs.edit().putLong(k, num).apply();
	}

	public void putInt2(String k, int num) {
		prefs.edit().putInt(k, num).apply();
	}
	
	/**
	 * 把序列化之后的数据存在固定的key中
	 */
	public boolean putTempObject(Serializable obj) {
		return putObject("temp", obj);
	}
	

	/**
	 * Returns null when k is absent or when deserialization fails, including
	 * ClassNotFoundException if the stored class can no longer be loaded. Text that is not valid
	 * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught.
	 */
	public Serializable getObject(String k) {
		if(contains(k)){
			byte[] objBase64 = Base64.decode(prefs.getString(k, ""), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(objBase64);
			ObjectInputStream ois = null;
			Serializable obj = null;
			
				try {
					ois = new ObjectInputStream(bais);
					obj = (Serializable) ois.readObject();
				} catch (StreamCorruptedException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} finally {
					if (ois != null) {
						try {
							ois.close();
						} catch (IOException e) {
							e.printStackTrace();
							return null;
						}
					}
				}
			return obj;
		}
		return null;
	}
	
	public String getString(String k) {
		return prefs.getString(k, "");
	}

	public long getLong(String k) {
		return prefs.getLong(k, 0L);
	}

	public int getInt(String k) {
		return prefs.getInt(k, 0);
	}
	
	public boolean contains(String k){
		return prefs.contains(k);
	}
	
	public boolean isEmpty(){
		return prefs.getAll().size() == 0;
	}
	
	public void remove2(String key){
		if(contains(key)){
			prefs.edit().remove(key).apply();
		}
	}
	
	/**
	 * Keys are removed one at a time through remove2, each with its own apply.
	 */
	public void clear(){
		if(!isEmpty()){
			for(String k : prefs.getAll().keySet()){
				remove2(k);
			}
		}
	}

	/**
	 * 仅更新不会插入，如果k存在，会操作成功
	 */
	public boolean putObjectIfExists(String k, Serializable obj){
		return !contains(k) ? false : putObject(k, obj);
	}
}

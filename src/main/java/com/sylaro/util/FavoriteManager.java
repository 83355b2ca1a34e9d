/*
 * Stores favorites as Favorite rows in an afinal FinalDb database opened by the constructor. Each
 * row is identified by a type and a page type, which add, remove and exists all use.
 */
package com.sylaro.util;

import android.content.Context;

import com.sylaro.entity.Favorite;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class FavoriteManager {
    
    /**
     * Type codes 2 to 11 that callers pass as the type argument.
     */
    public static int FAVORITE_TYPE_A = 2;
    public static int FAVORITE_TYPE_B = 3;
    public static int FAVORITE_TYPE_C = 4;
    public static int FAVORITE_TYPE_D = 5;
    public static int FAVORITE_TYPE_E = 6;
    public static int FAVORITE_TYPE_F = 7;
    public static int FAVORITE_TYPE_G = 8;
    public static int FAVORITE_TYPE_H = 9;
    public static int FAVORITE_TYPE_I = 10;
    public static int FAVORITE_TYPE_J = 11;
    
    private FinalDb database;
    
    public FavoriteManager(Context ctx){
        database = FinalDb.create(ctx);
    }
    
    /**
     * Null data throws RuntimeException; no duplicate check is made, so adding the same pair twice
     * saves two rows.
     */
    public void add(int type, int pageType, Object data){
        if(data == null){
            throw new RuntimeException("favorite info can't null");
        }
        Favorite favorite = new Favorite(type, pageType, data);
        database.save(favorite);
    }
    
    public void remove(int type, int pageType){
        // type is matched against the channelId column and pageType against productId, and every
        // matching row is deleted.
        database.deleteByWhere(Favorite.class, "channelId = " + type + " and productId = " + pageType);
    }

    public List<Favorite> getAll() {
        List<Favorite> favorites = database.findAll(Favorite.class);
        return favorites;
    }
    
    public void clear(){
        database.deleteAll(Favorite.class);
    }
    
    /**
     * Uses the same column mapping as remove; true when at least one row matches.
     */
    public boolean exists(int type,int pageType){
        List<Favorite> favorites = database.findAllByWhere(Favorite.class, "channelId = " + type + " and productId = " + pageType);
        return !(favorites.isEmpty());
    }
    
}

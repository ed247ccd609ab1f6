package com.melverio.game.punch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataPreferences {

	
	/**
	 * Shared by all instances. init must run before any getter or setter, and
	 * GameActivity.onCreate and Achievements.onCreate do this.
	 */
	public static SharedPreferences prefsdata;
	private long DefaultQuickNum =88888l;
	
	public static void init(Context context){
		prefsdata=PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	//获取总共出拳次数
	public int gettotal(){
		// Missing keys read as 0 for counts and 88888 for quick times; Achievements relies on that
		// value.
		return prefsdata.getInt("total", 0);
	}
	
	//获取最大连击数
	public int getmax(){
		return prefsdata.getInt("max", 0);
	}

	//获取3连击的最快时间
	public long getquicktimeone(){
		return prefsdata.getLong("quicktimeone", DefaultQuickNum);
	}

	//获取5连击的最快时间
	public long getquicktimetwo(){
		return prefsdata.getLong("quicktimetwo", DefaultQuickNum);
	}
	
	//获取7连击的最快时间
	public long getquicktimethree(){
		return prefsdata.getLong("quicktimethree",DefaultQuickNum);
	}
	
	//累加总出拳数
	public void savetotal(int count){
		// Read-modify-write, so each call adds count to the stored total.
		prefsdata.edit().putInt("total", prefsdata.getInt("total", 0)+count).commit();
	}
	
	//保存最大连击数
	public void savemax(int max){
		// Overwrites unconditionally, so callers compare with getmax first to keep only the
		// highest value.
		prefsdata.edit().putInt("max",max).commit();
	}
	
	//保存3连击的最快时间
	public void savequicktimeone(long time){
		// Overwrites unconditionally; PowSensorListener saves only when the new time is lower.
		prefsdata.edit().putLong("quicktimeone",time).commit();
	}
	
	//保存5连击的最快时间
	public void savequicktimetwo(long time){
		prefsdata.edit().putLong("quicktimetwo",time).commit();
	}
	
	//保存7连击的最快时间
	public void savequicktimethree(long time){
		prefsdata.edit().putLong("quicktimethree",time).commit();

	}
	
	
}

package cn.albevex.socialec.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.socialec.MyApplication;

import java.util.Date;

/**
 * SharedPreferences helpers. Static methods read and write the "sputil" file, or a named one. An
 * instance obtained through getInstance reads and writes strings in the "pregnant" file.
 * getTimeString and getElapsedMillis subtract a stored "TimeErrand" offset in seconds from the
 * current time. The offset is cached in MyApplication.TimeErrand after its first non-zero read.
 */
public class PrefUtils {
	
	private static PrefUtils instance;
	private SharedPreferences prefs;

	private PrefUtils(Context context) {
		prefs = context.getSharedPreferences("pregnant", Context.MODE_PRIVATE);
	}
	
	public static PrefUtils getInstance(){
		Context context=MyApplication.getAppContext();
		// Builds a new instance on every call while the application context exists; otherwise
		// returns the last one built, which is null if none was.
		if(context!=null) return instance=new PrefUtils(context);
		return instance;
	}
	
	 
		public static Integer getInteger(Context context,String key){
			return getInteger(context,"sputil",key);
		}
		public static Integer getInteger(Context context,String prefsName,String key){
			// A null context or a missing key both give 0.
			if(context==null) return 0;
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			return prefs.getInt(key, 0);
		}
	
		public static String getTimeString(Context context){
			long Time = 0L;
			if(context!=null){
				// A cached zero means the offset was never loaded, so it is read from prefs. A
				// stored zero is therefore read again on each call.
				if(0L==MyApplication.TimeErrand){
					Time = context.getSharedPreferences("sputil", Context.MODE_PRIVATE).getLong("TimeErrand", 0L);
					MyApplication.TimeErrand = Time;
				}else{
					Time = MyApplication.TimeErrand;
				}
			}
			// Seconds since the epoch minus the offset, for example now 1000 s with offset 30
			// gives "970"; with no offset, the plain seconds are returned.
			if(0L!=Time)
			return String.valueOf((new Date()).getTime()/1000-Time);
			else
				return String.valueOf((new Date()).getTime()/1000);
		}
		public static boolean putValue(Context context,String key,Object value){
			return putValue(context,"sputil",key,value);
		}
		
		public static boolean putValue(Context context,String prefsName,String key,Object value){		
			boolean bRet=false;
			if(context==null) return false;
			SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			if(pref==null) return false;
			SharedPreferences.Editor editor = pref.edit();
			if(value instanceof String){
				editor.putString(key, (String) value);
			}else if(value instanceof Integer){
				editor.putInt(key, (Integer) value);
			}else if(value instanceof Boolean){
				editor.putBoolean(key, (Boolean) value);
			}else if(value instanceof Long){
				editor.putLong(key, (Long) value);
			}else if(value instanceof Float){
				editor.putFloat(key, (Float) value);
			}else{
				editor.putString(key, "");
				editor.commit();
				return bRet;
			}
			// commit writes synchronously and reports whether the write succeeded.
			bRet=editor.commit();
			return 	bRet;
		}
		
		public static long getElapsedMillis(){
			long timeStamp;
			if(0L==MyApplication.TimeErrand){
				timeStamp = MyApplication.getAppContext().getSharedPreferences("sputil", Context.MODE_PRIVATE).getLong("TimeErrand", 0L);
				MyApplication.TimeErrand = timeStamp;
			}else{
				timeStamp = MyApplication.TimeErrand;
			}
			// Works in whole seconds and then scales to milliseconds, for example 5250 ms gives 5
			// s, minus offset 2 gives 3, returned as 3000.
			long TimeErrand = (new Date()).getTime() / (long) 1000 - (long) timeStamp;
			return TimeErrand * (long) 1000;
		}

	public String getString(String key){
		// A missing key gives an empty string, not null.
		return prefs.getString(key, "");
	}

	public void putString(String key, String value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

}

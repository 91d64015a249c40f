/*
 * Maps a subclass's own declared fields onto a private SharedPreferences file and keeps a copy of
 * each value in memory. The constructor opens the file named after the runtime class, then fills
 * fields by reflection. get, set and the typed getters find a field by a case-insensitive name and
 * handle only String, int, long and boolean fields, boxed or primitive. The getSp and setSp
 * methods read and write keys directly, and put stores any object as Gson JSON.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BasePreference implements Serializable {
	
	protected Context context;
	private SharedPreferences sp;
	/**
	 * Cached file name; null until getFileName first runs.
	 */
	private String mFileName;
	
	protected BasePreference(Context context) {
		this.context = context;
		// The file name comes from the runtime class's simple name through NameUtils.fileName, so
		// each subclass gets its own file.
		sp = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		// This runs inside the constructor, before subclass field initializers, so a subclass
		// field with an initializer replaces the loaded value afterwards.
		init();
	}
	
	/** 把SP中的数据同步到内存中 */
	private void init() {
		Class<?> cls = this.getClass();
		// Only fields declared by the runtime class itself are scanned, not those of
		// BasePreference or any class in between.
		Field[] fields = cls.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			String fName = fields[i].getName();
			try {
				// 获取get方法
				Method[] methods = cls.getMethods();
				for (int j = 0; j < methods.length; j++) {
					String mName = methods[j].getName();
					// Any public method whose name contains "get" anywhere passes this test, and
					// the next line drops its first three characters, whatever they are.
					if (mName.indexOf("get") == -1)
						continue;
					mName = NameUtils.normalize(mName.substring(3));// 去掉方法名前面的"get"字符
					// A field is loaded only if some public method matches it after normalization;
					// other fields keep their current value.
					if (!mName.equalsIgnoreCase(NameUtils
							.normalize(fName)))
						continue;
					String type = fields[i].getType().getName();
					if (type.equals(String.class.getName())) {
						// The SP key is the declared field name; a missing key gives null, 0, 0 or
						// false through the getSp defaults.
						fields[i].set(this, getSpString(fName));
					} else if (type.equals(Integer.class.getName())
							|| type.equals("int")) {
						fields[i].set(this, getSpInt(fName));
					} else if (type.equals(Long.class.getName())
							|| type.equals("long")) {
						fields[i].set(this, getSpLong(fName));
					} else if (type.equals(Boolean.class.getName())
							|| type.equals("boolean")) {
						fields[i].set(this, getSpBoolean(fName));
					} else {
						// Fields of unsupported types are left untouched; break stops scanning
						// methods for this field.
						break;
					}
					break;
				}
			} catch (IllegalAccessException e) {
				// An access failure skips only this field.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the in-memory value of the field whose name matches ignoring case. It reads from SP
	 * only when that value is null and caches the result back into the field. Field.get boxes
	 * primitive fields, so they are never null and always return the memory copy. The SP key is
	 * the declared field name, not the argument.
	 */
	public Object get(String name) {
		if(name == null) return null;
		Class<?> cls = this.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			String fName = fields[i].getName();
			if(!name.equalsIgnoreCase(fName)) continue;
			
			Object result = null;
			try {
				result = fields[i].get(this);
				if(result != null) return result;
				
				String type = fields[i].getType().getName();
				if (type.equals(String.class.getName())) {
					result = getSpString(fName);
					fields[i].set(this, result);
				} else if (type.equals(Integer.class.getName())
						|| type.equals("int")) {
					result = getSpInt(fName);
					fields[i].set(this, result);
				} else if (type.equals(Long.class.getName())
						|| type.equals("long")) {
					result = getSpLong(fName);
					fields[i].set(this, result);
				} else if (type.equals(Boolean.class.getName())
						|| type.equals("boolean")) {
					result = getSpBoolean(fName);
					fields[i].set(this, result);
				} else {
					return null;
				}
				return result;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				// Returns whatever was read before the failure, which may be the SP value.
				return result;
			}
			
		}
		return null;
	}
	
	/** 获取Boolean类型的参数，如果该参数不存在则返回false */
	public boolean getBoolean(String name) {
		Object value = get(name);
		if(value ==null) {
			return false;
		} else {
			return (Boolean)value;
		}
	}
	
	/**
	 * 获取唯一文件名
	 */
	public String getFileName() {
		if (mFileName == null) {
			mFileName = NameUtils.fileName(getClass().getSimpleName().toString());
		}
		return mFileName;
	}
	
	/** 获取Int类型的参数，如果该参数不存在则返回-1 */
	public int getInt(String name) {
		Object value = get(name);
		if(value ==null) {
			return -1;
		} else {
			return (Integer)value;
		}
	}
	
	/** 获取Long类型的参数，如果该参数不存在则返回-1 */
	public long getLong(String name) {
		Object value = get(name);
		if(value ==null) {
			return -1;
		} else {
			return (Long)value;
		}
	}
	
	/** 获取指定Boolean类型的参数，若该参数未知则返回false */
	public boolean getSpBoolean(String name) {
		return sp.getBoolean(name, false);
	}
	
	/** 获取指定Int类型的参数，若该参数未知则返回0 */
	public int getSpInt(String name) {
		return sp.getInt(name, 0);
	}
	
	/** 获取指定Long类型的参数，若该参数未知则返回0 */
	public long getSpLong(String name) {
		return sp.getLong(name, 0);
	}
	
	/** 获取指定String类型的参数，若该参数未知则返回null */
	public String getSpString(String name) {
		return sp.getString(name, null);
	}
	
	/** 获取String类型的参数，如果该参数不存在则返回null */
	public String getString(String name) {
		Object value = get(name);
		if(value ==null) {
			return null;
		} else {
			return (String)value;
		}
	}
	
	/**
	 * Stores the Gson JSON of object as a String under name without touching any field, so get and
	 * the typed getters do not see it; read it back with getSpString. Exceptions are printed and
	 * swallowed.
	 */
	public synchronized void put(String name, Object object) {
		try {
			String json = new Gson().toJson(object);
			setSpString(name, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes value to SP, then to the matching field, and updates the field only when commit
	 * reports success. The field is matched ignoring case, but the SP key is name exactly as
	 * passed, so a name that differs in case from the field is stored under a key that get never
	 * reads. A null value stores null, 0, 0L or false. A value of the wrong type throws an
	 * uncaught ClassCastException, and unsupported field types write nothing.
	 */
	public void set(String name, Object value) {
		if (name == null)
			return;
		Class<?> cls = this.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			String fName = fields[i].getName();
			
			if (!name.equalsIgnoreCase(fName))
				continue;
			try {
				String type = fields[i].getType().getName();
				if (type.equals(String.class.getName())) {
					String result = null;
					if(value != null) {
						result = (String)value;
					}
					if(setSpString(name, result)) fields[i].set(this, result);
				} else if (type.equals(Integer.class.getName())
						|| type.equals("int")) {
					Integer result = 0;
					if(value != null) {
						result = (Integer)value;
					}
					if(setSpInt(name, result))fields[i].set(this, result);
				} else if (type.equals(Long.class.getName())
						|| type.equals("long")) {
					Long result = 0L;
					if(value != null) {
						result = (Long)value;
					}
					if(setSpLong(name, result))fields[i].set(this, result);
				} else if (type.equals(Boolean.class.getName())
						|| type.equals("boolean")) {
					boolean result = false;
					if(value != null) {
						result = (Boolean)value;
					}
					if(setSpBoolean(name, result))fields[i].set(this, result);
				}
				return;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	/** 设置指定Boolean类型的参数 */
	public boolean setSpBoolean(String name, boolean value) {
		// commit writes synchronously and returns whether it succeeded. Each setSp call opens its
		// own editor, so separate calls are not atomic together.
		return sp.edit().putBoolean(name, value).commit();
	}
	
	/** 设置指定Int类型的参数 */
	public boolean setSpInt(String name, int value) {
		return sp.edit().putInt(name, value).commit();
	}
	
	/** 设置指定Long类型的参数 */
	public boolean setSpLong(String name, long value) {
		return sp.edit().putLong(name, value).commit();
	}
	
	/** 设置指定String类型的参数 */
	public boolean setSpString(String name, String value) {
		return sp.edit().putString(name, value).commit();
	}
	
}

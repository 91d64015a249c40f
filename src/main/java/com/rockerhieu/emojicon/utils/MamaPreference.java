/*
 * Singleton store for the emoji panel cache and its flags, built on BasePreference's direct key
 * methods. setFaceCash saves the panel as Gson JSON. getMaMaFaceList and getMaMaFaceMap parse that
 * JSON back as a XiGuaMamaBean into Emojicon objects or a tag-to-path map. saveUpdateTime compares
 * a new update time with the stored one to set the need-update flag, which need2Update reads.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.xiguamama.XiGuaMamaBean;
import com.rockerhieu.emojicon.xiguamama.XiGuaMamaEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MamaPreference extends BasePreference {
	
	private static MamaPreference mamaPreference;
	private MamaPreference(Context context) {
		super(context);
	}
	
	/**
	 * The Context from the first call is the one the SharedPreferences come from; later Context
	 * arguments are ignored.
	 */
	public static synchronized MamaPreference getInstance(Context context) {
		if(mamaPreference == null) {
			mamaPreference = new MamaPreference(context);
		}
		return mamaPreference;
	}
	
	// 西瓜妈妈表情的更新时间及是否需要更新的KEY
	public static final String XIGUA_EMOJI_UPDATE_TIME = "xigua_emoji_update_time";
	public static final String XIGUA_EMOJI_NEED_UPDATE = "xigua_emoji_need_update";
	
	// 是否使用本地的MAMA表情
	public static final String USE_LOCAL_MAMA = "use_local_mama";
	
	// 面板缓存的key
	private static final String FACE_CASH = "face_cash";
	// 面板下载成功标志的KEY
	private static final String FACE_CASH_SUCCESS = "face_cash_success";
	
	public boolean faceCashSuccess() {
		return getSpBoolean(FACE_CASH_SUCCESS);
	}
	
	/**
	 * Returns null when no JSON is cached, when the list is null or empty, or when parsing throws,
	 * including when the JSON decodes to a null bean.
	 */
	public List<Emojicon> getMaMaFaceList() {
		List<Emojicon> emojis = null;
		String json = getSpString(FACE_CASH);
		if(json != null && json.length() > 0) {
			try {
				Gson gson = new Gson();
				XiGuaMamaBean bean = gson.fromJson(json, XiGuaMamaBean.class);
				List<XiGuaMamaEmoji> objects = bean.getList();
				if(objects != null && objects.size() > 0) {
					emojis = new ArrayList<Emojicon>();
					for(int i=0;i<objects.size();i++) {
						XiGuaMamaEmoji faceBean = objects.get(i);
						emojis.add(Emojicon.fromObject(faceBean.getLocalPath(), faceBean.getTag()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				emojis = null;
			}
		}
		return emojis;
	}
	
	/**
	 * Maps each entry's tag to its local path; with duplicate tags the later entry wins. Null in
	 * the same cases as getMaMaFaceList.
	 */
	public Map<String,String> getMaMaFaceMap() {
		Map<String,String> result = null;
		String json = getSpString(FACE_CASH);
		if(json != null && json.length() > 0) {
			try {
				Gson gson = new Gson();
				XiGuaMamaBean bean = gson.fromJson(json, XiGuaMamaBean.class);
				List<XiGuaMamaEmoji> objects = bean.getList();
				if(objects != null && objects.size() > 0) {
					result = new HashMap<String,String>();
					for(int i=0;i<objects.size();i++) {
						XiGuaMamaEmoji faceBean = objects.get(i);
						result.put(faceBean.getTag(), faceBean.getLocalPath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	public boolean isLocalMama() {
		return getSpBoolean(USE_LOCAL_MAMA);
	}
	
	//是否需要更新
	public boolean need2Update() {
		return getSpBoolean(XIGUA_EMOJI_NEED_UPDATE);
	}
	
	public void saveUpdateTime(String updateTime) {
		String olderUpdateTime = getSpString(XIGUA_EMOJI_UPDATE_TIME);
		// For example, stored "A" and new "A" give false. A null stored value on first run, a null
		// new time, or stored "A" with new "B" all give true.
		boolean needUpdate = olderUpdateTime == null || updateTime == null 
				|| !olderUpdateTime.equals(updateTime);
		// The flag and the time are committed separately, flag first.
		setSpBoolean(XIGUA_EMOJI_NEED_UPDATE, needUpdate);
		setSpString(XIGUA_EMOJI_UPDATE_TIME, updateTime);
	}
	
	public void setFaceCash(Object objects) {
		put(FACE_CASH, objects);
	}

	// 设置下载成功标志
	public void setFaceCashResult(boolean result) {
		setSpBoolean(FACE_CASH_SUCCESS, result);
	}
	
	public void setUseLocalMama(boolean isLocal) {
		setSpBoolean(USE_LOCAL_MAMA, isLocal);
	}
}

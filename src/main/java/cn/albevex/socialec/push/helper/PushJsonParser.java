/*
 * Static JSON helpers for incoming push payloads. getMessageType reads only the top-level "type"
 * with org.json and reports -1 on failure. The two parse methods hand the whole string to a fresh
 * Gson instance, which maps it by field name onto PointMessageModel or PushMessageModel.
 */
package cn.albevex.socialec.push.helper;

import cn.albevex.socialec.push.bean.PointMessageModel;
import cn.albevex.socialec.push.bean.PushMessageModel;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: json解析工具类
 */

public class PushJsonParser {

    /**
     * 解析消息的类型
     *
     * @return 消息类型，解析失败时为 -1
     */
    public static int getMessageType(String payload) {
        int type = -1;
        try {
            JSONObject obj = new JSONObject(payload);
            // getInt throws JSONException when "type" is missing or cannot be read as a number,
            // which leaves type at -1. Input such as {"type":3} returns 3.
            type = obj.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    public static PointMessageModel parsePointMessage(String jsonData) {
        Gson gson = new Gson();
        // Unlike getMessageType, this method does not catch malformed JSON, so a Gson parse
        // exception reaches the caller.
        PointMessageModel pointMessageModel = gson.fromJson(jsonData, PointMessageModel.class);
        return pointMessageModel;
    }

    public static PushMessageModel parsePushMessage(String jsonData) {
        Gson gson = new Gson();
        PushMessageModel pushMessageModel = gson.fromJson(jsonData, PushMessageModel.class);
        return pushMessageModel;
    }

}

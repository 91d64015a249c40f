/*
 * Turns a parsed passport JSON response into fields of a Result. setUnknownBody marks a body that
 * has no recognisable code. parseErrorMsg fills the error message. parseData fills either a list
 * or a single object, built with Gson into a class the caller gives. ResponseSubscriber.parseJson
 * chooses among these by the response's "code" value.
 */
package cn.albevex.socialec.http;

import android.text.TextUtils;

import cn.albevex.socialec.http.passport.PassportManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static void setUnknownBody(Result result, String body) {
        result.setCode(-1);
        result.setUnknownBody(new Result.UnknownBody(body));
    }

    /**
     * Prefers the "errmsg" text, then "errormsg", and parses that text itself as JSON. Only when
     * both are empty is the error built from the top-level "code" and "msg"; optString gives ""
     * for missing keys, so those fall back to 0 and "".
     */
    public static void parseErrorMsg(JSONObject jObject, Result result) {
        Gson gson = new Gson();
        String mErrmsg = jObject.optString("errmsg");
        if (TextUtils.isEmpty(mErrmsg)) {
            mErrmsg = jObject.optString("errormsg");
        }
        if (!TextUtils.isEmpty(mErrmsg)) {
            Result.ErrorMsg errorMsg = gson.fromJson(mErrmsg, Result.ErrorMsg.class);
            result.setErrorMsg(errorMsg);
        } else {
            int code = jObject.optInt("code");
            String msg = jObject.optString("msg");
            Result.ErrorMsg errorMsg = new Result.ErrorMsg(code, msg);
            result.setErrorMsg(errorMsg);
        }

        // This check runs after both branches, so an errno of 1022016 from either error shape
        // clears the stored AES key through PassportManager.
        if (result.getErrorMsg() != null && result.getErrorMsg().getErrno() == 1022016) {
            PassportManager.clearAesKey();
        }
    }

    public static void parseDataList(JSONObject jObject, Result result, Class clz) {
        parseData(true, jObject, result, clz);
    }

    /**
     * Tries "data" as an array first; getJSONArray throws JSONException when it is missing or not
     * an array, which drops to the single-object branch. Example: {"data":[{},{}]} gives a list of
     * two beans, and {"data":{"id":"1"}} with isList true sets isList false and parses one bean
     * from the data value.
     */
    public static void parseData(boolean isList, JSONObject jObject, Result result, Class clz) {
        //正确返回.
        Gson gson = new Gson();
        try {
            JSONArray array = jObject.getJSONArray("data");
            result.setIsList(true);
            List list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                // A Gson parse failure here is not a JSONException, so it escapes to the caller
                // instead of reaching the fallback.
                Object bean = gson.fromJson(array.get(i).toString(), clz);
                list.add(bean);
            }
            result.setDataList(list);
        } catch (JSONException e) {
            result.setIsList(false);
            // With isList false the whole response object becomes the bean. With isList true only
            // the "data" value does, and a missing one is read as "", which Gson turns into null.
            if (!isList) {
                result.setData(gson.fromJson(jObject.toString(), clz));
            } else {
                Object bean = gson.fromJson(jObject.optString("data"), clz);
                result.setData(bean);
            }
        }
    }
}

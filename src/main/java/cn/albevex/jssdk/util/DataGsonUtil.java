/*
 * Turns JSON strings from the page into beans. loadJsAliBCBean unwraps the value under the
 * top-level "data" key before mapping it to AliBCBean. It returns null for null input, unparseable
 * outer JSON or a missing data key. loadJsRefresh maps the whole string to IsRefresWebBean.
 */
package cn.albevex.jssdk.util;

import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DataGsonUtil {
    public static AliBCBean loadJsAliBCBean(String json) {
        AliBCBean alliancePageBean = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // toString re-serializes a nested object so Gson can parse it, e.g. {"data":{...}}
                // yields the inner {...} text.
                String data = jsonObject.get("data").toString();
                alliancePageBean = new Gson().fromJson(data, AliBCBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return alliancePageBean;
    }

    public static IsRefresWebBean loadJsRefresh(String json) {
        IsRefresWebBean alliancePageBean = null;
        try {
            alliancePageBean = new Gson().fromJson(json, IsRefresWebBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alliancePageBean;
    }
}

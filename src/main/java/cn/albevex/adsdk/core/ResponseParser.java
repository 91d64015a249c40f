/*
 * Decides success by parsing the JSON with Gson into MsgCode and checking that its code is the
 * string "0". Null content or a null parse result gives false.
 */
package cn.albevex.adsdk.core;

import cn.albevex.adsdk.http.response.MsgCode;

import com.google.gson.Gson;

public class ResponseParser
{
    public static boolean isSuccess(String content)
    {
        if (content == null)
        {
            return false;
        } else
        {
            boolean isSuccessed = false;
            MsgCode code = new Gson().fromJson(content, MsgCode.class);
            if (code != null)
            {
                // Malformed JSON is not caught here, so Gson's exception reaches the caller.
                isSuccessed = "0".equals(code.getCode());
            }
            return isSuccessed;
        }
    }
}

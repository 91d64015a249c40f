/*
 * A Volley request that decodes the response body with its declared charset. When the target class
 * is String, the text is passed through unchanged; otherwise Gson turns it into an object of the
 * given class. It sends a POST with the params converted to strings when a map is given, and a GET
 * otherwise. On delivery, results reach subclasses through onStart and then onSuccess, and errors
 * through onError. deliverError and parseNetworkResponse are final, so subclasses customise
 * behaviour through these hooks.
 */
package cn.albevex.adsdk.http.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GsonRequest<T> extends Request<T>
{
    private Class<T> responseClass;
    public String url;

    public Map<String, Object> params;

    public GsonRequest(String url, Class<T> clazz)
    {
        this(url, null, clazz);
    }

    public GsonRequest(String url, Map<String, Object> params,
                       Class<T> clazz)
    {
        this(url, params, clazz, 15000);
    }

    public GsonRequest(String url, Map<String, Object> params,
                       Class<T> clazz, int socketTimeoutMillis)
    {
        // The HTTP method is fixed here by whether params is null, so an empty map still yields a
        // POST. No Volley error listener is passed because deliverError is overridden to call
        // onError.
        super(params == null ? Method.GET : Method.POST, url, null);
        this.params = params;
        this.responseClass = clazz;
        this.url = url;
        // Zero retries with a backoff multiplier of 1 means a single attempt bounded by the
        // timeout, which is 15000 ms by default.
        setRetryPolicy(new DefaultRetryPolicy(socketTimeoutMillis,
                0, 1.0f));
    }

    /**
     * 错误回调方法
     */
    protected void onError(VolleyError error)
    {
        error.printStackTrace();

    }

    @Override
    protected void deliverResponse(@NonNull T response)
    {
        // onStart runs immediately before onSuccess at delivery time, not when the request is
        // sent.
        onStart();
        onSuccess(response);
    }


    /**
     * 开始回调方法
     */
    protected void onStart()
    {

    }

    @Override
    public final void deliverError(VolleyError error)
    {
        onError(error);
    }


    /**
     * 成功回调方法
     */
    protected void onSuccess(@NonNull T result)
    {

    }

    @NonNull
    private String decodeBody(NetworkResponse response)
    {
        String jsonString;
        try
        {
            // parseCharset falls back to Volley's default charset when Content-Type names none. An
            // unsupported charset name drops to UTF-8 and, failing that, to an empty string.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            try
            {
                jsonString = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
                jsonString = "";
            }
        }
        return jsonString;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response)
    {
        String jsonString = decodeBody(response);
        T result;
        try
        {
            // String results skip Gson, so the raw body is delivered as is.
            if (String.class.equals(responseClass))
            {
                result = responseClass.cast(jsonString);
                return Response.success(result,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
            Gson gson = new Gson();
            result = gson.fromJson(jsonString,
                    responseClass);
            // Gson returns null for an empty body or the JSON literal null. That case becomes an
            // error, so onSuccess never receives null.
            if (result == null)
            {
                throw new NullPointerException("接口返回null");
            }
            return Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e)
        {
            // Any parse failure becomes a VolleyError whose message is the raw body, so onError
            // can see what the server sent.
            return Response.error(new VolleyError(jsonString, e));
        }
    }


    @Override
    protected final Map<String, String> getParams()
            throws AuthFailureError
    {
        if (params == null)
        {
            // With no map, Volley's default params apply and no form body is built.
            return super.getParams();
        } else
        {
            // Each value goes through String.valueOf, so {page=2} is sent as page=2 and a null
            // value becomes the text null.
            Map<String, String> values = new HashMap<String, String>();

            Set<Entry<String, Object>> set = params.entrySet();

            for (Entry<String, Object> v : set)
            {
                values.put(v.getKey(),
                        String.valueOf(v.getValue()));
            }

            return values;

        }
    }

}

/*
 * A Volley StringRequest whose headers can be replaced by a map set after construction. setHeaders
 * returns the request, so it can be chained before queuing.
 */
package cn.albevex.adsdk.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class HeaderStringRequest extends StringRequest
{
    Map<String, String> headers;

    public HeaderStringRequest(int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url,  listener, errorListener);
    }


    public final HeaderStringRequest setHeaders(Map<String, String> headerMap)
    {
        this.headers = headerMap;
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Without a map, or after setHeaders(null), the superclass's default headers are sent. A
        // non-null map replaces them entirely rather than merging with them.
        return headers != null ? headers : super.getHeaders();
    }

}

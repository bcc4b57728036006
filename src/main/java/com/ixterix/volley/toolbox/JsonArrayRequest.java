/*
 * Parses a response body as a JSON array and returns it with cache metadata read from the headers.
 * A charset or JSON failure comes back as a failed response carrying a parse error, not as a
 * thrown exception.
 */
package com.ixterix.volley.toolbox;

import com.ixterix.volley.NetworkResponse;
import com.ixterix.volley.ParseError;
import com.ixterix.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发送一个GET请求，返回JsonArray
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {

    /**
     * 创建一个新的请求
     */
    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // 0: GET
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the response headers before the raw bytes are decoded.
            String jsonString =
                new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONArray(jsonString),
                HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}

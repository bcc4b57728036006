package com.pellezo.selfDriving.network;

import android.content.Context;

import com.google.gson.Gson;
import com.ixterix.volley.Response;
import com.ixterix.volley.VolleyError;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * Form POSTs to the server. The JSON answer is parsed into the given class and handed to the
 * listener on the thread that called Post (the main thread); failures go to the error listener.
 */
public class NET {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final Gson gson = new Gson();

    /**
     * A new empty form for the caller to fill.
     */
    public static HashMap<String, String> getRequstBody() {
        return new HashMap<>();
    }

    public static <T> void Post(Context context, String url, HashMap<String, String> body, final Response.Listener<T> listener, final Response.ErrorListener errorListener, final Class<T> cls) {
        client.post(context, url, new RequestParams(body), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                T result;
                try {
                    result = gson.fromJson(bytes == null ? "" : new String(bytes, "UTF-8"), cls);
                } catch (Exception e) {
                    onError(new VolleyError(e));
                    return;
                }
                if (result == null) {
                    onError(new VolleyError());
                    return;
                }
                listener.onResponse(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                onError(new VolleyError(throwable));
            }

            private void onError(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }
}

package com.ixterix.volley.toolbox;

import com.ixterix.volley.AuthFailureError;
import com.ixterix.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 执行给定请求的接口，通过Http Stack
 */
public interface HttpStack {
    /**
     * 执行请求
     */
    public HttpResponse performRequest(Request<?> request, Map<String, String> headers)
            throws IOException, AuthFailureError;
}

package com.ixterix.volley;

/**
 * 提交请求及响应
 */
public interface ResponseDelivery {
    /**
     * 解析完成
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * 解析完成
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * 发生错误
     */
    public void postError(Request<?> request, VolleyError error);
}

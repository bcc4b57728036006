package com.ixterix.volley;

/**
 * 请求重试策略
 */
public interface RetryPolicy {
    /**
     * 当前的超时时间。
     */
    public int getCurrentTimeout();

    /**
     * 当前的重试次数。
     */
    public int getCurrentRetryCount();

    /**
     * 重试一次
     */
    public void retry(VolleyError error) throws VolleyError;
}

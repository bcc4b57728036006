/*
 * Error for a failed server reply, optionally carrying the raw network response.
 */
package com.ixterix.volley;

/**
 * 标示对于的服务端响应为异常
 */
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
    }
}

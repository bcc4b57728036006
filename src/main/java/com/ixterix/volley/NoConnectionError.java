/*
 * Marks a failed request as having no network connection, optionally carrying the cause.
 */
package com.ixterix.volley;

/**
 * 标示没有网络连接
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}

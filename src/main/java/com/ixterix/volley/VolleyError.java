/*
 * Base checked exception for request failures, optionally carrying the underlying cause.
 */
package com.ixterix.volley;

/**
 * 所有错误的基类
 */
public class VolleyError extends Exception {
    public VolleyError() {
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

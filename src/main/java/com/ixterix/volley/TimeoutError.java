package com.ixterix.volley;

/**
 * 标示错误为超时错误。
 */
public class TimeoutError extends VolleyError {
}

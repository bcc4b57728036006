package com.ixterix.volley;

/**
 * An interface for performing requests.
 */
public interface Network {
    /**
     * Failures are reported by throwing VolleyError or one of its subclasses.
     */
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}

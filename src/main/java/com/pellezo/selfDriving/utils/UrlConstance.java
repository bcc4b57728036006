package com.pellezo.selfDriving.utils;

/**
 * The backend's address; the call sites add /driver/... to it. Runs in the host point it at the
 * backend stand-in on 127.0.0.1.
 */
public class UrlConstance {
    public static String HOST = "http://203.0.113.10";
}

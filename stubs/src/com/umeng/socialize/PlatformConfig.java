/* Stand-in for the Umeng share SDK's PlatformConfig: only keeps the Sina Weibo app key and secret. */
package com.umeng.socialize;

public class PlatformConfig {

    static String sinaKey;
    static String sinaSecret;

    public static void setSinaWeibo(String key, String secret) {
        sinaKey = key;
        sinaSecret = secret;
    }
}

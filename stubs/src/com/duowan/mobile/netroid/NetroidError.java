/* Stand-in for Netroid's NetroidError: the failure passed to ImageLoader.ImageListener.onError. */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause);
    }
}

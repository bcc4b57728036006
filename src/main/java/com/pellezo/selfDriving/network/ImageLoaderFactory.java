/*
 * Hands out a single ImageLoader, created on the first getInstance call and shared by all later
 * callers.
 */
package com.pellezo.selfDriving.network;

import com.duowan.mobile.netroid.toolbox.ImageLoader;

/**
 * The one ImageLoader shared by all screens.
 */
public class ImageLoaderFactory {
    private static ImageLoader imageLoader;

    public static ImageLoader getInstance() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }
}

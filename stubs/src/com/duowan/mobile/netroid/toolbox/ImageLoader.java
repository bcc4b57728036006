/* Stand-in for Netroid's ImageLoader: fetches an image over HTTP on a background thread, decodes it and answers on the main thread. */
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.NetroidError;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    public interface ImageListener {
        void onSuccess(ImageContainer response, boolean isImmediate);

        void onError(NetroidError error);
    }

    public static class ImageContainer {

        private final Bitmap bitmap;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader() {
    }

    public void get(final String url, final ImageListener listener) {
        // Each call starts its own thread and download, and onSuccess always gets isImmediate
        // false; this stub has no cache or request queue, while the library's loader can answer a
        // cached image at once with true.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                NetroidError error = null;
                try {
                    bitmap = fetch(url);
                    if (bitmap == null) error = new NetroidError("not an image: " + url);
                } catch (Exception e) {
                    error = new NetroidError(e);
                }
                final Bitmap result = bitmap;
                final NetroidError failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) listener.onError(failure);
                        else listener.onSuccess(new ImageContainer(result), false);
                    }
                });
            }
        }).start();
    }

    private static Bitmap fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new NetroidError("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}

/* Stand-in for the Umeng share SDK's ShareAction: open() shows the share sheet's content in a dialog; nothing is shared. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    /**
     * The platforms appear only as names from SHARE_MEDIA.name() in the message, where the SDK's
     * share board offers each as a button.
     */
    public void open() {
        StringBuilder platforms = new StringBuilder();
        for (SHARE_MEDIA m : displayList) {
            if (platforms.length() > 0) platforms.append(", ");
            platforms.append(m.name());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text + "\n" + targetUrl + "\n\n" + platforms)
                .setPositiveButton(android.R.string.ok, null);
        if (media != null && media.getBitmap() != null) {
            builder.setIcon(new BitmapDrawable(activity.getResources(), media.getBitmap()));
        }
        builder.show();
    }
}

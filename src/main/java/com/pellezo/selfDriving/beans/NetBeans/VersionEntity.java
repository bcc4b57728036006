package com.pellezo.selfDriving.beans.NetBeans;

/**
 * The newest release: its version code and the address to download it from.
 */
public class VersionEntity {
    private int apk;
    private String link;

    public int getApk() {
        return apk;
    }

    public String getLink() {
        return link;
    }
}

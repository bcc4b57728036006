package com.pellezo.selfDriving.beans.NetBeans;

/**
 * Answer to an avatar upload: the address the uploaded image is served from.
 */
public class AvatarEntity extends BaseEntity {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}

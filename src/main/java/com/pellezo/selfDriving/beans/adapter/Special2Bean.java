package com.pellezo.selfDriving.beans.adapter;

/**
 * One special-practice tile: icon drawable, title string resource and the count text.
 */
public class Special2Bean {
    private int imgId;
    private int titleId;
    private String attach;

    public Special2Bean(int imgId, int titleId, String attach) {
        this.imgId = imgId;
        this.titleId = titleId;
        this.attach = attach;
    }

    public int getImgId() {
        return imgId;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getAttach() {
        return attach;
    }
}

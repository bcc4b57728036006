package com.pellezo.selfDriving.beans.adapter;

/**
 * One cell of the answer sheet: the question id and how it was answered (normal = not yet).
 */
public class PopCellBean {
    private String id;
    private ColorType colorType = ColorType.normal;

    public PopCellBean(String id) {
        this.id = id;
    }

    public ColorType getColorType() {
        return colorType;
    }

    public void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }

    public enum ColorType {
        right, wrong, normal
    }
}

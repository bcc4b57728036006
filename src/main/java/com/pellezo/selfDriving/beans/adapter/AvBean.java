package com.pellezo.selfDriving.beans.adapter;

/**
 * One video tile: its caption and its drawable resource id.
 */
public class AvBean {
    private String str;
    private int id;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

package com.pellezo.selfDriving.beans.NetBeans;

/**
 * The server's common answer: errorcode 0 means success, message explains a failure.
 */
public class BaseEntity {
    private int errorcode;
    private String message;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }
}

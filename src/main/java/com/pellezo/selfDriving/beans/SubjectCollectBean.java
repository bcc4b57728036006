/*
 * Pairs a question id with its strTppe value in public fields, which can also be read and changed
 * through the getters and setters.
 */
package com.pellezo.selfDriving.beans;

public class SubjectCollectBean {
    public String id;
    public String strTppe;

    /**
     * Stores both arguments as given, nulls included.
     */
    public SubjectCollectBean(String id, String strTppe) {
        this.id = id;
        this.strTppe = strTppe;
    }

    public String getStrTppe() {
        return strTppe;
    }

    public void setStrTppe(String strTppe) {
        this.strTppe = strTppe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

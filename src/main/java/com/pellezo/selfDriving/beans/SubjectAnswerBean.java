package com.pellezo.selfDriving.beans;

/**
 * One answered question: its id, kemu and strTppe, and whether it was last answered right or
 * wrong. Stored as JSON by MyApplication.saveBeans.
 */
public class SubjectAnswerBean {
    private String id;
    private String kemu;
    private boolean right;
    private boolean wrong;
    private String strTppe;

    public SubjectAnswerBean(String id, String kemu, boolean right, boolean wrong, String strTppe) {
        this.id = id;
        this.kemu = kemu;
        this.right = right;
        this.wrong = wrong;
        this.strTppe = strTppe;
    }

    public String getId() {
        return id;
    }

    public String getKemu() {
        return kemu;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
    }

    public String getStrTppe() {
        return strTppe;
    }
}

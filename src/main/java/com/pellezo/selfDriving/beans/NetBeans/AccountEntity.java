/*
 * The account as Gson fills it from JSON. Only the nickname and avatar have setters. The id and
 * token are read-only.
 */
package com.pellezo.selfDriving.beans.NetBeans;

/**
 * The signed-in account; an empty user_id means nobody is signed in.
 */
public class AccountEntity {
    private String user_id;
    private String nick_name;
    private String avatar;
    /**
     * Session token; FeedBackActivity sends it with its request.
     */
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Read-only profile of a user, including the token, with no setters. It is Serializable, so it can
 * be stored or passed whole.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：用户信息
 */
public class UserInfo implements Serializable {
    private int id;
    private String tel;
    private String nickname;
    private String avatar;
    private String token;
    private int freedays;

    public int getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public int getFreedays() {
        return freedays;
    }

    /**
     * Prints every field except token, so the token never appears in this string.
     */
    @Override
    public String toString() {
        return "UserInfo{id=" + id + ", tel='" + tel + "', nickname='" + nickname + "', avatar='" + avatar
                + "', freedays=" + freedays + '}';
    }
}

/*
 * Wraps one UserInfo as data; toString joins BaseModel's text with UserInfo's, which omits token.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：登录、注册、修改资料返回的用户
 */
public class UserModel extends BaseModel {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserModel{" + super.toString() + ", data=" + data + '}';
    }
}

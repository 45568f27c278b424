/*
 * Two read-only strings. view_url keeps its underscore so that Gson's default naming matches that
 * key.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：邀请码和邀请页面
 */
public class InviteCodeModel {
    private String inviteCode;
    private String view_url;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getView_url() {
        return view_url;
    }
}

package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list: the platforms the app names.
 */
public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}

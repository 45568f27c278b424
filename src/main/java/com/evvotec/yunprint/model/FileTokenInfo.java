/*
 * Three read-only strings that come from parsing. downloadurl is kept separate from the
 * domain-plus-key address.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：七牛上传凭证；公开地址为 domain + key
 */
public class FileTokenInfo {
    private String token;
    private String domain;
    private String downloadurl;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}

package com.evvotec.yunprint.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.evvotec.yunprint.http.ApiClient;

/**
 * The one Dropbox client of the app, made with the signed-in user's token. Its requests go through
 * ApiClient's HTTP client, so the "yunprint.server" setting applies to them too.
 */
public class DropboxClientFactory {
    private static DbxClientV2 sDbxClient;

    public static void init(String accessToken) {
        if (sDbxClient == null) {
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("yunprint")
                    .withHttpRequestor(new OkHttp3Requestor(ApiClient.getOkHttpClient()))
                    .build();
            sDbxClient = new DbxClientV2(requestConfig, accessToken);
        }
    }

    public static DbxClientV2 getClient() {
        if (sDbxClient == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        return sDbxClient;
    }
}

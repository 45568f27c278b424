/*
 * Retrofit endpoint that downloads the raw response body from any full URL passed in.
 */
package com.evvotec.imchat.filedownload;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FileService {

  @GET
  Call<ResponseBody> loadFile(@Url String url);
}

/*
 * Builds the app's shared HTTP stack lazily: one OkHttpClient with timeouts and a host-rewriting
 * interceptor, and one Retrofit ApiRetrofit on top of it. Other code reuses getOkHttpClient, so
 * the rewrite reaches every client built on it. serverUrl parses the override, uploadManager
 * points Qiniu uploads at it, and canShowError throttles error toasts against a stored time.
 */
package com.evvotec.yunprint.http;

import android.os.Handler;
import android.os.Looper;

import com.norveto.baselib.utils.Remember;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server API. The system property "yunprint.server" (for example
 * http://127.0.0.1:8090) points every request, also those with a full @Url, at that server.
 */
public class ApiClient {
    /**
     * Used only when "yunprint.server" is unset at the first getRetrofitInstance call.
     */
    private static final String BASE_URL = "https://api.cloudprint.example";
    /**
     * Error toasts are shown at most once in this many milliseconds.
     */
    private static final long ERROR_INTERVAL = 5000;

    /**
     * Both singletons are created on first use under the class lock and never replaced.
     */
    private static ApiRetrofit apiRetrofit;
    private static OkHttpClient okHttpClient;

    public static synchronized ApiRetrofit getRetrofitInstance() {
        if (apiRetrofit == null) {
            // Read only once. Changing the property later does not alter the base URL, though the
            // interceptor still applies the new value on each request.
            String server = System.getProperty("yunprint.server");
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(server != null ? server : BASE_URL)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    // the screens handle enqueued calls' answers on the main thread
                    .callbackExecutor(new Executor() {
                        // Bound to the main looper, so it works whichever thread first calls
                        // getRetrofitInstance.
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(ApiRetrofit.class);
        }
        return apiRetrofit;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Allows 15 s to connect and 60 s for each read and each write.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Looked up on every request, so the current property value wins.
                            HttpUrl server = serverUrl();
                            if (server != null) {
                                request = request.newBuilder().url(request.url().newBuilder()
                                        .scheme(server.scheme()).host(server.host()).port(server.port())
                                        .build()).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The server that "yunprint.server" names, or null when it is not set.
     */
    public static HttpUrl serverUrl() {
        String server = System.getProperty("yunprint.server");
        // HttpUrl.parse returns null for a malformed value, which then counts as unset.
        return server == null ? null : HttpUrl.parse(server);
    }

    /**
     * Qiniu's uploader; with the setting, it uploads to that server.
     */
    public static UploadManager uploadManager() {
        HttpUrl server = serverUrl();
        if (server == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{server.host() + ":" + server.port()}))
                .useHttps(false)
                .build());
    }

    public static boolean canShowError() {
        // True when more than 5000 ms have passed since "remember_time"; with nothing stored, the
        // default 0 makes it true. Example: stored 10000 and now 14000 give 4000, so the result is
        // false. This method reads the time but never writes it.
        return System.currentTimeMillis() - Remember.getLong("remember_time", 0) > ERROR_INTERVAL;
    }
}

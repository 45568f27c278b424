/*
 * Wraps an OkHttp MultipartBody, passing its content type and length through unchanged while
 * counting its bytes as they are written. The Builder collects parts in a MultipartBody.Builder,
 * and build() wraps the result. Call setCallback before the request is written, because writeTo
 * reads the callback on each write.
 */
package com.evvotec.yunprint.service;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A multipart form body that reports each write of its bytes to a RetrofitCallback.
 */
public class MyMultipartBody extends RequestBody {
    private final MultipartBody body;
    /**
     * May stay null; writes then go through with no progress reports.
     */
    private RetrofitCallback callback;

    private MyMultipartBody(MultipartBody body) {
        this.body = body;
    }

    public void setCallback(RetrofitCallback callback) {
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per writeTo. OkHttp gives -1 when a part's length is unknown, and that -1 then
        // reaches onLoading as total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // A fresh counter for each writeTo, so a body written a second time reports from zero
            // again.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counts after the bytes are handed on; e.g. total 1000 with writes of 600 and 400
                // reports (1000, 600), then (1000, 1000).
                written += byteCount;
                if (callback != null) {
                    callback.onLoading(total, written);
                }
            }
        });
        body.writeTo(counting);
        // The counting sink buffers its input; flushing pushes the last bytes through write, so
        // they reach the real sink and the final progress report fires.
        counting.flush();
    }

    public static class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, body);
            return this;
        }

        public MyMultipartBody build() {
            return new MyMultipartBody(builder.build());
        }
    }
}

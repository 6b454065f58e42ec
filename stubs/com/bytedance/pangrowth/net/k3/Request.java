// Stand-in for the Request of the repackaged OkHttp fork (com.bytedance.pangrowth.net.k3); wraps okhttp3.Request.
package com.bytedance.pangrowth.net.k3;

public final class Request {
    final okhttp3.Request okhttp;

    Request(okhttp3.Request okhttp) {
        this.okhttp = okhttp;
    }

    public String method() {
        return okhttp.method();
    }

    public okhttp3.HttpUrl url() {
        return okhttp.url();
    }

    public okhttp3.RequestBody body() {
        return okhttp.body();
    }

    public Builder newBuilder() {
        return new Builder(okhttp);
    }

    public static final class Builder {
        private final okhttp3.Request.Builder okhttp;
        private final String method;

        Builder(okhttp3.Request request) {
            okhttp = request.newBuilder();
            method = request.method();
        }

        /** Replaces the body, keeping the method. */
        public Builder b(okhttp3.RequestBody body) {
            okhttp.method(method, body);
            return this;
        }

        public Builder header(String name, String value) {
            okhttp.header(name, value);
            return this;
        }

        public Request build() {
            return new Request(okhttp.build());
        }
    }
}

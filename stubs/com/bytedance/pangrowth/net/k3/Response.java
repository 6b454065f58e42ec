// Stand-in for the Response of the repackaged OkHttp fork (com.bytedance.pangrowth.net.k3); wraps okhttp3.Response.
package com.bytedance.pangrowth.net.k3;

public final class Response {
    final okhttp3.Response okhttp;

    Response(okhttp3.Response okhttp) {
        this.okhttp = okhttp;
    }

    public int code() {
        return okhttp.code();
    }

    public okhttp3.ResponseBody body() {
        return okhttp.body();
    }

    public Builder newBuilder() {
        return new Builder(okhttp.newBuilder());
    }

    public static final class Builder {
        private final okhttp3.Response.Builder okhttp;

        Builder(okhttp3.Response.Builder okhttp) {
            this.okhttp = okhttp;
        }

        /** Sets the body. */
        public Builder a(okhttp3.ResponseBody body) {
            okhttp.body(body);
            return this;
        }

        /** Builds the response. */
        public Response b() {
            return new Response(okhttp.build());
        }
    }
}

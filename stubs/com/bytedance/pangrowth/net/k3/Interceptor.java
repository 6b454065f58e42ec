// Stand-in for the Interceptor of the repackaged OkHttp fork (com.bytedance.pangrowth.net.k3); runs on okhttp3.
package com.bytedance.pangrowth.net.k3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }

    /** The okhttp3 interceptor that runs this one. */
    static okhttp3.Interceptor toOkHttp(Interceptor interceptor) {
        return chain -> interceptor.intercept(new Chain() {
            @Override
            public Request request() {
                return new Request(chain.request());
            }

            @Override
            public Response proceed(Request request) throws IOException {
                return new Response(chain.proceed(request.okhttp));
            }
        }).okhttp;
    }
}

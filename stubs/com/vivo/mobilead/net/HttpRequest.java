// Stand-in for the vivo ad SDK's HTTP request (url and optional params).
package com.vivo.mobilead.net;

import java.util.Map;

public class HttpRequest {
    final String url;
    final Map<String, String> params;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}

// Stand-in for the vivo ad SDK's init config (obfuscated name com.vivo.mobilead.model.c) and its
// builder c.a: c(appId), b(log), a() builds.
package com.vivo.mobilead.model;

public class c {
    public final String appId;
    public final boolean log;

    private c(a builder) {
        appId = builder.appId;
        log = builder.log;
    }

    public static class a {
        private String appId;
        private boolean log;

        public a c(String appId) {
            this.appId = appId;
            return this;
        }

        public a b(boolean log) {
            this.log = log;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}

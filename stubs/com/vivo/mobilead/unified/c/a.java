// Stand-in for the vivo ad SDK's ad request parameters (obfuscated name com.vivo.mobilead.unified.c.a)
// and its builder a_2, as the app calls them: a_2(posId), o() builds, p/q/r/t/u/v set values.
package com.vivo.mobilead.unified.c;

public class a {
    public final String posId;
    public final String desc;
    public final String title;
    public final int fetchTimeout;
    public final int heightDp;
    public final int splashOrientation;
    public final int nativeExpressWidth;

    private a(a_2 builder) {
        posId = builder.posId;
        desc = builder.desc;
        title = builder.title;
        fetchTimeout = builder.fetchTimeout;
        heightDp = builder.heightDp;
        splashOrientation = builder.splashOrientation;
        nativeExpressWidth = builder.nativeExpressWidth;
    }

    public static class a_2 {
        private final String posId;
        private String desc;
        private String title;
        private int fetchTimeout = 3000;
        private int heightDp;
        private int splashOrientation;
        private int nativeExpressWidth;

        public a_2(String posId) {
            this.posId = posId;
        }

        public a o() {
            return new a(this);
        }

        public a_2 p(String desc) {
            this.desc = desc;
            return this;
        }

        public a_2 q(String title) {
            this.title = title;
            return this;
        }

        public a_2 r(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public a_2 t(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public a_2 u(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public a_2 v(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }
    }
}

// Stand-in for the vivo ad SDK's deeplink of an ad.
package com.vivo.ad.model;

public class Deeplink {
    public int jumpType;

    public int getJumpType() {
        return jumpType;
    }
}

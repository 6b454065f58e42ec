// Stand-in for the vivo ad SDK's per-ad config: protectionStatus bits forbid clicks on tagged views.
package com.vivo.ad.model;

public class AdConfig {
    public int protectionStatus;

    public int getProtectionStatus() {
        return protectionStatus;
    }
}

// Stand-in for the vivo ad SDK's app info of an app ad.
package com.vivo.ad.model;

public class BaseAppInfo {
    public String description;

    public String getDescription() {
        return description;
    }
}

// Stand-in for the vivo ad SDK's "back to app" link info.
package com.vivo.mobilead.model;

public class BackUrlInfo {
}

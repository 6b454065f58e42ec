// Stand-in for the vivo ad SDK's request result report.
package com.vivo.mobilead.model;

public class AdResult {
    public String requestId;
    public String sourceId;
    public long costTime;
    public int errorCode;
    public String errorMessage;
    public String extra1;
    public String extra2;
    public int code;
}

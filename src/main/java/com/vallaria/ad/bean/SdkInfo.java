/*
 * Holds the bookkeeping for one ad request: the SDK version and source that served it, the ad
 * place and type, request, show and click timestamps and counts, price strings and an error code.
 * Callers fill it through the constructors and setters as a request goes on, and adClick updates
 * the click counters. getRequestIdStr assigns a random id on first use. The two SourceInt methods
 * turn the stored source names into integer codes, and toString renders a subset of the fields for
 * logging.
 */
package com.vallaria.ad.bean;

import android.text.TextUtils;

import com.vallaria.yoyoplat.util.LogUtil;

import java.util.UUID;

public class SdkInfo {
    /**
     * Ad type codes for adType run from 1 to 6. The no-argument and shorter constructors leave
     * adType at 0, which matches none of them.
     */
    public static final int AD_TYPE_BANNER = 3;
    public static final int AD_TYPE_INTERACTION = 4;
    public static final int AD_TYPE_INTERACTION_NEW = 5;
    public static final int AD_TYPE_NATIVE = 2;
    public static final int AD_TYPE_REWARD_VIDEO = 6;
    public static final int AD_TYPE_SPLASH = 1;
    /**
     * Request place codes for requestPlace are 1 to 5 plus 100. A requestPlace that was never set
     * stays 0 and matches none of them.
     */
    public static final int REQUEST_PLACE_APP_EXECUTE_RESULT_BACK = 4;
    public static final int REQUEST_PLACE_APP_EXECUTING = 3;
    public static final int REQUEST_PLACE_BEFOREHAND = 5;
    public static final int REQUEST_PLACE_EXTERNAL_EXECUTE_RESULT_BACK = 2;
    public static final int REQUEST_PLACE_EXTERNAL_EXECUTING = 1;
    public static final int REQUEST_PLACE_OTHER = 100;
    private long clickTime;
    private int clickTimes;
    private int errorCode;
    private String gromoreAdPlaceId;
    private String gromoreSource;
    private long requestEndTime;
    private String requestIdStr;
    private long requestStartTime;
    private int showPlace;
    private long showStartTime;
    private int showWay;
    /**
     * requestTimes and adNum start at 1, and the price strings start empty rather than null.
     * gromoreBiddingType starts at -1 until a setter changes it.
     */
    private int requestTimes = 1;
    private String ecpm = "";
    private String ecpmLevel = "";
    private int gromoreBiddingType = -1;
    private int adNum = 1;

    /**
     * Leaves sdkVersion and source null, so both SourceInt methods return 0 until setSource or
     * setGromoreSource is called.
     */
    public SdkInfo() {
    }

    /**
     * Records one click: clickTimes counts every call, while clickTime keeps only the latest
     * timestamp in epoch milliseconds.
     */
    public void adClick() {
        this.clickTimes++;
        setClickTime(System.currentTimeMillis());
    }

    public int getAdNum() {
        return this.adNum;
    }

    public String getAdPlaceId() {
        return this.adPlaceId;
    }

    public int getAdType() {
        return this.adType;
    }

    public long getClickTime() {
        return this.clickTime;
    }

    public int getClickTimes() {
        return this.clickTimes;
    }

    public String getDialogAction() {
        return this.dialogAction;
    }

    public String getECPM() {
        return this.ecpm;
    }

    public String getECPMLevel() {
        return this.ecpmLevel;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getGromoreAdPlaceId() {
        return this.gromoreAdPlaceId;
    }

    public int getGromoreBiddingType() {
        return this.gromoreBiddingType;
    }

    public String getGromoreSource() {
        return this.gromoreSource;
    }

    /**
     * Maps gromoreSource to an integer code through a case-sensitive switch on lower-case names.
     * Null, empty or any unlisted value returns 0, and so does a listed name written in upper
     * case.
     */
    public int getGromoreSourceInt() {
        if (TextUtils.isEmpty(this.gromoreSource)) {
            return 0;
        }
        switch (this.gromoreSource) {
            case "pangle":
                return 3;
            case "sigmob":
                return 13;
            case "ks":
                return 10;
            case "gdt":
                return 2;
            case "vivo":
                return 15;
            case "baidu":
                return 1;
            case "mintegral":
                return 14;
            default:
                return 0;
        }
    }

    public String getNoticeType() {
        return this.noticeType;
    }

    public long getRequestEndTime() {
        return this.requestEndTime;
    }

    /**
     * Creates the id lazily: when requestIdStr is null or empty, a random UUID string is stored
     * and returned. Repeated calls give the same id until setRequestIdStr replaces it, and setting
     * it to null or empty makes the next call generate a fresh one.
     */
    public String getRequestIdStr() {
        if (TextUtils.isEmpty(this.requestIdStr)) {
            this.requestIdStr = UUID.randomUUID().toString();
        }
        return this.requestIdStr;
    }

    public int getRequestPlace() {
        return this.requestPlace;
    }

    public long getRequestStartTime() {
        return this.requestStartTime;
    }

    public int getRequestTimes() {
        return this.requestTimes;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public int getShowPlace() {
        return this.showPlace;
    }

    public long getShowStartTime() {
        return this.showStartTime;
    }

    public int getShowWay() {
        return this.showWay;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * Uses the same scheme as getGromoreSourceInt but reads source and matches upper-case names.
     * For example, a source of "YOYO_PLAT" gives 6, while "yoyo_plat" falls through to 0.
     */
    public int getSourceInt() {
        if (TextUtils.isEmpty(this.source)) {
            return 0;
        }
        switch (this.source) {
            case "YOYO_PLAT":
                return 6;
            case "TENCENT":
                return 2;
            case "TOU_TIAO":
                return 3;
            case "KS":
                return 10;
            case "BAIDU":
                return 1;
            case "GRO_MORE":
                return 12;
            case "VIVO":
                return 15;
            default:
                return 0;
        }
    }

    public int getUuAdId() {
        return this.uuAdId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setDialogAction(String dialogAction) {
        this.dialogAction = dialogAction;
    }

    /**
     * Logs the incoming value at debug level under the tag SdkInfo before storing it. A null
     * argument is stored as is and replaces the empty default.
     */
    public void setECPM(String ecpm) {
        LogUtil.d("SdkInfo", "setECPM ecpm = " + ecpm);
        this.ecpm = ecpm;
    }

    public void setECPMLevel(String ecpmLevel) {
        LogUtil.d("SdkInfo", "setECPMLevel ecpmLevel = " + ecpmLevel);
        this.ecpmLevel = ecpmLevel;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setGromoreAdPlaceId(String gromoreAdPlaceId) {
        this.gromoreAdPlaceId = gromoreAdPlaceId;
    }

    public void setGromoreBiddingType(int gromoreBiddingType) {
        this.gromoreBiddingType = gromoreBiddingType;
    }

    public void setGromoreSource(String gromoreSource) {
        this.gromoreSource = gromoreSource;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public void setRequestIdStr(String requestIdStr) {
        this.requestIdStr = requestIdStr;
    }

    public void setRequestPlace(int requestPlace) {
        this.requestPlace = requestPlace;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /**
     * Overwrites the count. Nothing in this class increments requestTimes, so a retry has to set
     * the new value here.
     */
    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setShowPlace(int showPlace) {
        this.showPlace = showPlace;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowWay(int showWay) {
        this.showWay = showWay;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUuAdId(int uuAdId) {
        this.uuAdId = uuAdId;
    }

    /**
     * Covers sdkVersion, source, the ids, timing, click counts, prices, noticeType, dialogAction
     * and showWay. adType, requestPlace, errorCode, showPlace, adNum and the gromore fields are
     * left out, so a field must be added here to show up in logs.
     */
    @Override
    public String toString() {
        return "SdkInfo{sdkVersion='" + this.sdkVersion + "', source='" + this.source + "', adPlaceId='" + this.adPlaceId + "', uuAdId=" + this.uuAdId + ", requestStartTime=" + this.requestStartTime + ", requestEndTime=" + this.requestEndTime + ", showStartTime=" + this.showStartTime + ", requestTimes=" + this.requestTimes + ", clickTimes=" + this.clickTimes + ", clickTime=" + this.clickTime + ", ecpm='" + this.ecpm + "', ecpmLevel='" + this.ecpmLevel + "', noticeType='" + this.noticeType + "', dialogAction='" + this.dialogAction + "', showWay='" + this.showWay + "'}";
    }

    /**
     * These fields sit after the methods but are ordinary instance fields with no initializers, so
     * they start at null or 0 in every constructor.
     */
    private String adPlaceId;
    private int adType;
    private String dialogAction;
    private String noticeType;
    private int requestPlace;
    private String sdkVersion;
    private String source;
    private int uuAdId;

    /**
     * Leaves adPlaceId null and uuAdId 0. The wider overloads below each add one more group of
     * fields on top of these two.
     */
    public SdkInfo(String sdkVersion, String source) {
        this.sdkVersion = sdkVersion;
        this.source = source;
    }

    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
    }

    /**
     * Sets the notice and dialog fields but leaves adType and requestPlace at 0.
     */
    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId, String noticeType, String dialogAction) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
        this.noticeType = noticeType;
        this.dialogAction = dialogAction;
    }

    /**
     * Sets adType and requestPlace without checking them against the constants above, and leaves
     * noticeType and dialogAction null.
     */
    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId, int adType, int requestPlace) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
        this.adType = adType;
        this.requestPlace = requestPlace;
    }
}

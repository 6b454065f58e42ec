/*
 * Holds one pass-through notification configuration as a Serializable, Cloneable bean whose fields
 * are filled from JSON, where Gson's @SerializedName maps server keys such as noticeId,
 * landingType, buttonLandingUrl or circleTimeInterval onto differently named fields. Many settings
 * come in numbered variants (title to title4, picInfo to picInfo4, displayTime to displayTime4,
 * tipsInterval to tipsInterval4) that callers read one at a time through separate accessors. The
 * class keeps its implicit no-argument constructor, so when Gson builds it the field initializers
 * run and their defaults survive any key the JSON omits. Beyond plain accessors,
 * getBackgroundDrawableRes turns a numeric button colour code into a drawable, and
 * getEffectiveDisplayUserStatus chooses between two targeting lists. clone gives a shallow copy,
 * so list fields stay shared with the original.
 */
package com.peltenia.video.commonfunction.notification.bean;

import android.cectsan.kxcgm.R;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 透传通知配置
 */

public class NotificationBean implements Serializable, Cloneable {
    // 通知id
    @SerializedName(value = "noticeId")
    private int notificationId = 1236;
    // 通知类型
    private int noticeType;
    // 通知模板类型
    private int noticeTemplateType;
    // 通知优先级
    private int priorLevel = 5;


    // 通知有效时间范围
    // 开始时间
    private int noticeStartTime;
    // 结束时间
    private int noticeEndTime;
    // 状态栏通知显示间隔
    private int noticeInterval;


    /**
     * These flags default to false when their keys are absent; openNoticeVoice and
     * putCardEffective are exposed only through is-getters, with no setters in this class.
     */
    private boolean openNoticeVoice;
    private boolean putCardEffective;
    /**
     * The default of 3 is kept whenever the JSON has no suspensionTime key, because Gson leaves
     * initializer values alone for fields it does not find.
     */
    private int suspensionTime = 3;
    private boolean activeApp;


    /**
     * Defaults to false, while blockDeveloperConnectComputer below defaults to true, so omitting
     * both keys turns on only the second flag.
     */
    private boolean blockDeveloper;
    // 手机连接电脑屏蔽作业
    private boolean blockDeveloperConnectComputer = true;

    /**
     * Only a getter exists for this field, so its value comes from deserialization or from the
     * original when the bean is cloned.
     */
    private int from;

    /**
     * Unlike most fields, landingParam has both a getter and a setter, so code can replace it on a
     * parsed bean or on a clone without touching the original.
     */
    private String landingParam;


    /*****
     *
     * ************************************************************ 统一 开关设置
     *
     */

    private boolean messageVoice;
    // 开屏开关
    private boolean isOpenSplash;
    // 通知中心显示
    private boolean messageCenterDisplay;
    // 悬浮显示
    private boolean openSuspension;
    // 通知栏显示
    private boolean noticeBoardDisplay;

    /**
     * Read from the plain JSON key openAd and false when that key is missing.
     */
    private boolean openAd;
    // 黑名单开启状态
    private boolean openAppBlacklist;

    /*****************************************************************************通知文本/图片/icon 有关***************/

    private int id;
    // 透传通知 主标题
    private String title;
    /**
     * Numbered title variants, each with its own getter and setter; the getters return the field
     * as stored, so a null title2 does not fall back to title.
     */
    private String title2;
    private String title3;
    private String title4;
    // 状态栏内容
    private String titleContent;
    /**
     * 图片位置
     */
    private int imagePosition;
    // 副文案
    private String subtitle;

    // 副文案关键字
    private String subtitleKeyword;
    // 副文案关键字颜色
    @SerializedName(value = "subtitleColor")
    private String subtitleKeywordColor;
    // 副文案关键字替换
    private String subtitleKeywordReplace;

    // 主标题关键词
    private String titleKeyword;
    // 主标题关键词颜色
    @SerializedName(value = "titleColor")
    private String titleKeywordColor;
    // 主标题关键词替换
    private String titleKeywordReplace;

    // 图形按钮颜色(按钮颜色 1--4)
    private int buttonBackgroundFillingColor;
    // 按钮文案
    private String buttonText;
    // 按钮文案颜色
    private String buttonColor;
    // 按钮填充颜色
    private String buttonBackgroundColor;
    // 按钮边框颜色
    @SerializedName(value = "buttonFrameColor")
    private String buttonStrokeColor;

    // 第一组图片
    private String picInfo;
    // 第二组图片
    @SerializedName(value = "picInfo2")
    private String picInfo2;
    // 第三组图片
    @SerializedName(value = "picInfo3")
    private String picInfo3;
    // 第四组图片
    @SerializedName(value = "picInfo4")
    private String picInfo4;

    // 图标1 点击脚本
    @SerializedName(value = "landingType")
    private int clickType;
    // 图标点击脚本2
    private int landingType2;
    // 图标点击脚本3
    private int landingType3;

    // 图标1 跳转的页面 或者链接
    @SerializedName(value = "landingUrl")
    private String clickUrl;
    // 图标2 跳转的页面 或者链接
    private String landingUrl2;
    // 图标3 跳转的页面 或者链接
    private String landingUrl3;

    // 按钮跳转类型
    @SerializedName(value = "buttonLandingType")
    private int mainLandingType;
    // 按钮跳转的页面 或者链接
    @SerializedName(value = "buttonLandingUrl")
    private String mainLandingUrl;


    /**
     * Title bounds arrive under keys prefixed with result (resultTitleMaxValue1 and so on) and are
     * stored without the prefix; a missing key leaves the int at 0.
     */
    @SerializedName(value = "resultTitleMaxValue1")
    private int titleMaxValue1;
    @SerializedName(value = "resultTitleMaxValue2")
    private int titleMaxValue2;
    @SerializedName(value = "resultTitleMinValue1")
    private int titleMinValue1;
    @SerializedName(value = "resultTitleMinValue2")
    private int titleMinValue2;
    /**
     * Subtitle bounds follow the same pattern as the title bounds: resultSubtitleMaxValue1 in the
     * JSON fills subtitleMaxValue1, and a missing key leaves 0.
     */
    @SerializedName(value = "resultSubtitleMaxValue1")
    private int subtitleMaxValue1;
    @SerializedName(value = "resultSubtitleMaxValue2")
    private int subtitleMaxValue2;
    @SerializedName(value = "resultSubtitleMinValue1")
    private int subtitleMinValue1;
    @SerializedName(value = "resultSubtitleMinValue2")
    private int subtitleMinValue2;

    /***********
     *
     * icon */

    private String iconInfo;
    /**
     * Numbered icon variants that parallel iconInfo; each getter returns its own field unchanged,
     * null when the key was absent.
     */
    private String iconInfo2;
    private String iconInfo3;
    private String iconInfo4;

    /**
     * A cloned bean shares this same list instance with the original, since clone copies the
     * reference and not the elements.
     */
    private List<IconDetail> iconDetails;

    /**
     * Filled from circleTimeInterval rather than a key named tipsInterval; the variants below use
     * circleTimeInterval2 to circleTimeInterval4 the same way.
     */
    @SerializedName(value = "circleTimeInterval")
    private int tipsInterval;
    @SerializedName(value = "circleTimeInterval2")
    private int tipsInterval2;
    @SerializedName(value = "circleTimeInterval3")
    private int tipsInterval3;
    @SerializedName(value = "circleTimeInterval4")
    private int tipsInterval4;

    private long iconEffectiveTime;  // 生效开始时间，0为不指定
    private long iconEffectiveTime2;  // 生效开始时间，0为不指定
    private long iconEffectiveTime3;  // 生效开始时间，0为不指定
    private long iconEffectiveTime4;  // 生效开始时间，0为不指定

    private long iconEndTime;  // 生效截至时间，0为不指定
    private long iconEndTime2;  // 生效截至时间，0为不指定
    private long iconEndTime3;  // 生效截至时间，0为不指定
    private long iconEndTime4;  // 生效截至时间，0为不指定

    // 标题图标 1
    private int iconTitleLandingType1;
    // 标题图标 2
    private int iconTitleLandingType2;
    // 标题图标 3
    private int iconTitleLandingType3;
    // 标题图标 4
    private int iconTitleLandingType4;

    /**
     * Title-icon links 1 to 4 pair with iconTitleLandingType1 to 4 by number; the URLs have
     * getters and setters, while the types have setters only.
     */
    private String iconTitleLandingUrl1;
    private String iconTitleLandingUrl2;
    private String iconTitleLandingUrl3;
    private String iconTitleLandingUrl4;


    /**
     * 清理类型
     */
    private int cleanType;

    // 展示位置
    private List<Integer> displayPlace;

    // 展示次数
    private int displayTime;
    /**
     * Display counts for the numbered variants, stored and read independently of displayTime; each
     * is 0 when its key is missing.
     */
    private int displayTime2;
    private int displayTime3;
    private int displayTime4;

    // 单个按钮 展示
    private String singleButtonText;

    /**
     * 弹窗按钮文案 1
     */
    private String buttonText2;

    /**
     * 弹窗按钮文案 2
     */
    private String buttonText3;


    /**
     * 延时时间显示
     */
    private int delayDisplayTime;

    /**
     * 私有用户路径
     */
    private ArrayList<Integer> privateUserPath;

    /**
     * 隐私用户路径的 延时时间
     */
    private int privateUserPathDelayTime;

    private int spaceBelowRatioNum;  // 内存占用率
    private int spaceBelowNum; // 内存剩余量
    private int temperatureNum; // 温度
    private int powerRatioBelowNum; // 电量下降比率
    private int consumePowerNum; //耗电量
    private int chargeTemperatureNum; // 充电温温度
    private int currentPowerNum; // 当前电量
    private int chargeTime;//充电时间
    private int unlockConsumePowerNum; // 耗电量


    //广告id
    private int adId;
    private int cheapAdId;

    private int adStyle;
    private int adType;

    /**
     * Primary targeting list; getEffectiveDisplayUserStatus returns it only when it holds at least
     * one element and otherwise falls back to effectiveCondition.
     */
    private List<Integer> displayUserStatus; // 定向人群
    /**
     * 有效状态列表（通用）
     */
    private List<Integer> effectiveCondition;
    /**
     * 允许弹窗的场景
     */
    private List<Integer> expandScene;
    // 特别指定通道填充
    private List<NotificationExtra> specialNotices;

    public boolean isPutCardEffective() {
        return putCardEffective;
    }

    public String getIconInfo2() {
        return iconInfo2;
    }

    public int getTitleMaxValue2() {
        return titleMaxValue2;
    }

    public void setPicInfo2(String picInfo2) {
        this.picInfo2 = picInfo2;
    }

    public String getIconInfo3() {
        return iconInfo3;
    }

    public int getTitleMinValue1() {
        return titleMinValue1;
    }

    public void setPicInfo3(String picInfo3) {
        this.picInfo3 = picInfo3;
    }

    public String getIconInfo4() {
        return iconInfo4;
    }

    public int getTitleMinValue2() {
        return titleMinValue2;
    }

    public void setPicInfo4(String picInfo4) {
        this.picInfo4 = picInfo4;
    }

    public String getIconTitleLandingUrl1() {
        return iconTitleLandingUrl1;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public String getIconTitleLandingUrl2() {
        return iconTitleLandingUrl2;
    }

    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    public void setSubtitleKeyword(String subtitleKeyword) {
        this.subtitleKeyword = subtitleKeyword;
    }

    public String getIconTitleLandingUrl3() {
        return iconTitleLandingUrl3;
    }


    public boolean isMessageCenterDisplay() {
        return messageCenterDisplay;
    }


    public void setSubtitleKeywordColor(String subtitleKeywordColor) {
        this.subtitleKeywordColor = subtitleKeywordColor;
    }

    public String getIconTitleLandingUrl4() {
        return iconTitleLandingUrl4;
    }

    public boolean isNoticeBoardDisplay() {
        return noticeBoardDisplay;
    }

    public void setSubtitleKeywordReplace(String subtitleKeywordReplace) {
        this.subtitleKeywordReplace = subtitleKeywordReplace;
    }

    public int getId() {
        return id;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public boolean isOpenNoticeVoice() {
        return openNoticeVoice;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getLandingUrl2() {
        return landingUrl2;
    }

    public boolean isOpenSplash() {
        return isOpenSplash;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getLandingUrl3() {
        return landingUrl3;
    }

    public boolean isOpenSuspension() {
        return openSuspension;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getMainLandingUrl() {
        return mainLandingUrl;
    }


    public void setTitleKeywordColor(String titleKeywordColor) {
        this.titleKeywordColor = titleKeywordColor;
    }

    public int getNoticeEndTime() {
        return noticeEndTime;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setTitleKeyword(String titleKeyword) {
        this.titleKeyword = titleKeyword;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setTitleKeywordReplace(String titleKeywordReplace) {
        this.titleKeywordReplace = titleKeywordReplace;
    }

    public int getNoticeStartTime() {
        return noticeStartTime;
    }

    public void setButtonStrokeColor(String buttonStrokeColor) {
        this.buttonStrokeColor = buttonStrokeColor;
    }

    public int getNoticeTemplateType() {
        return noticeTemplateType;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }


    public int getNoticeType() {
        return noticeType;
    }

    public void setButtonText2(String buttonText2) {
        this.buttonText2 = buttonText2;
    }

    /**
     * Returns 1236 when the JSON carried no noticeId key, because the field initializer value is
     * kept.
     */
    public int getNotificationId() {
        return notificationId;
    }

    public void setButtonText3(String buttonText3) {
        this.buttonText3 = buttonText3;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setDisplayTime2(int displayTime2) {
        this.displayTime2 = displayTime2;
    }

    public String getPicInfo() {
        return picInfo;
    }

    public void setDisplayTime3(int displayTime3) {
        this.displayTime3 = displayTime3;
    }

    public String getPicInfo2() {
        return picInfo2;
    }

    public void setDisplayTime4(int displayTime4) {
        this.displayTime4 = displayTime4;
    }

    public String getPicInfo3() {
        return picInfo3;
    }

    public void setIconEffectiveTime(long iconEffectiveTime) {
        this.iconEffectiveTime = iconEffectiveTime;
    }

    public String getPicInfo4() {
        return picInfo4;
    }

    public void setIconEffectiveTime2(long iconEffectiveTime2) {
        this.iconEffectiveTime2 = iconEffectiveTime2;
    }

    public int getPriorLevel() {
        return priorLevel;
    }

    public void setIconEffectiveTime3(long iconEffectiveTime3) {
        this.iconEffectiveTime3 = iconEffectiveTime3;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean
     * and in any clone that shares the list.
     */
    public ArrayList<Integer> getPrivateUserPath() {
        return privateUserPath;
    }

    public void setIconEffectiveTime4(long iconEffectiveTime4) {
        this.iconEffectiveTime4 = iconEffectiveTime4;
    }

    public int getPrivateUserPathDelayTime() {
        return privateUserPathDelayTime;
    }

    public void setIconEndTime(long iconEndTime) {
        this.iconEndTime = iconEndTime;
    }

    public String getSingleButtonText() {
        return singleButtonText;
    }

    public void setIconEndTime2(long iconEndTime2) {
        this.iconEndTime2 = iconEndTime2;
    }

    /**
     * Object.clone copies every field by value, so strings and ints are independent afterwards but
     * all List fields point at the same lists as the original. Because the class implements
     * Cloneable, the declared CloneNotSupportedException is never raised by super.clone here.
     */
    @NonNull
    @Override
    public NotificationBean clone() throws CloneNotSupportedException {
        return (NotificationBean) super.clone();
    }

    /**
     * Returned as stored, so it is null when the JSON had no specialNotices key and callers must
     * check before iterating.
     */
    public List<NotificationExtra> getSpecialNotices() {
        return specialNotices;
    }

    public void setIconEndTime3(long iconEndTime3) {
        this.iconEndTime3 = iconEndTime3;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIconEndTime4(long iconEndTime4) {
        this.iconEndTime4 = iconEndTime4;
    }

    public String getSubtitleKeyword() {
        return subtitleKeyword;
    }

    public void setIconInfo(String iconInfo) {
        this.iconInfo = iconInfo;
    }

    /**
     * Maps the numeric buttonBackgroundFillingColor to a button shape resource: for example 3
     * returns btn_eb6d28_radius_20_shape, while 0, 1, or any value outside 2 to 4 falls through to
     * the white stroked shape.
     */
    @DrawableRes
    public int getBackgroundDrawableRes() {
        switch (buttonBackgroundFillingColor) {
            case 2:
                return R.drawable.btn_377df6_radius_20_shape;
            case 3:
                return R.drawable.btn_eb6d28_radius_20_shape;
            case 4:
                return R.drawable.btn_ec5151_radius_20_shape;
            default:
                return R.drawable.btn_white_radius_20_stroke_1_shape;
        }
    }

    public String getSubtitleKeywordColor() {
        return subtitleKeywordColor;
    }

    public void setIconInfo2(String iconInfo2) {
        this.iconInfo2 = iconInfo2;
    }

    public String getSubtitleKeywordReplace() {
        return subtitleKeywordReplace;
    }

    public void setIconInfo3(String iconInfo3) {
        this.iconInfo3 = iconInfo3;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public int getSubtitleMaxValue1() {
        return subtitleMaxValue1;
    }

    public void setIconInfo4(String iconInfo4) {
        this.iconInfo4 = iconInfo4;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public int getSubtitleMaxValue2() {
        return subtitleMaxValue2;
    }

    public void setIconTitleLandingType1(int iconTitleLandingType1) {
        this.iconTitleLandingType1 = iconTitleLandingType1;
    }

    public String getButtonStrokeColor() {
        return buttonStrokeColor;
    }

    public int getSubtitleMinValue1() {
        return subtitleMinValue1;
    }

    public void setIconTitleLandingType2(int iconTitleLandingType2) {
        this.iconTitleLandingType2 = iconTitleLandingType2;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getSubtitleMinValue2() {
        return subtitleMinValue2;
    }

    public void setIconTitleLandingType3(int iconTitleLandingType3) {
        this.iconTitleLandingType3 = iconTitleLandingType3;
    }

    public String getButtonText2() {
        return buttonText2;
    }

    public int getTipsInterval() {
        return tipsInterval;
    }

    public void setIconTitleLandingType4(int iconTitleLandingType4) {
        this.iconTitleLandingType4 = iconTitleLandingType4;
    }

    public String getButtonText3() {
        return buttonText3;
    }

    public int getTipsInterval2() {
        return tipsInterval2;
    }

    public void setIconTitleLandingUrl1(String iconTitleLandingUrl1) {
        this.iconTitleLandingUrl1 = iconTitleLandingUrl1;
    }

    public int getCleanType() {
        return cleanType;
    }

    public int getTipsInterval3() {
        return tipsInterval3;
    }

    public void setIconTitleLandingUrl2(String iconTitleLandingUrl2) {
        this.iconTitleLandingUrl2 = iconTitleLandingUrl2;
    }

    public int getTipsInterval4() {
        return tipsInterval4;
    }

    public void setIconTitleLandingUrl3(String iconTitleLandingUrl3) {
        this.iconTitleLandingUrl3 = iconTitleLandingUrl3;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIconTitleLandingUrl4(String iconTitleLandingUrl4) {
        this.iconTitleLandingUrl4 = iconTitleLandingUrl4;
    }


    public int getDelayDisplayTime() {
        return delayDisplayTime;
    }

    public String getTitle2() {
        return title2;
    }

    public String getLandingParam() {
        return landingParam;
    }

    public int getMainLandingType() {
        return mainLandingType;
    }

    /**
     * Returned as stored; null when the JSON omits expandScene, which callers must tell apart from
     * an empty list.
     */
    public List<Integer> getExpandScene() {
        return expandScene;
    }

    public void setLandingParam(String landingParam) {
        this.landingParam = landingParam;
    }

    /**
     * Same live list as the field, null when displayPlace was not in the JSON.
     */
    public List<Integer> getDisplayPlace() {
        return displayPlace;
    }


    public String getTitle3() {
        return title3;
    }

    public void setLandingType2(int landingType2) {
        this.landingType2 = landingType2;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public String getTitle4() {
        return title4;
    }

    public void setLandingType3(int landingType3) {
        this.landingType3 = landingType3;
    }

    public int getDisplayTime2() {
        return displayTime2;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setLandingUrl2(String landingUrl2) {
        this.landingUrl2 = landingUrl2;
    }

    public int getDisplayTime3() {
        return displayTime3;
    }

    public String getTitleKeywordColor() {
        return titleKeywordColor;
    }

    public void setLandingUrl3(String landingUrl3) {
        this.landingUrl3 = landingUrl3;
    }

    public int getDisplayTime4() {
        return displayTime4;
    }

    public String getTitleKeyword() {
        return titleKeyword;
    }

    public void setMainLandingType(int mainLandingType) {
        this.mainLandingType = mainLandingType;
    }

    /**
     * Chooses the targeting list by emptiness rather than null alone: if displayUserStatus is null
     * or has zero elements, effectiveCondition is returned, which may itself be null. Example:
     * displayUserStatus [] and effectiveCondition [2, 5] yields [2, 5]; displayUserStatus [1]
     * yields [1] whatever effectiveCondition holds.
     */
    public List<Integer> getEffectiveDisplayUserStatus() {
        // 优先使用displayUserStatus
        if (displayUserStatus == null || displayUserStatus.size() == 0) {
            return effectiveCondition;
        }
        return displayUserStatus;
    }

    public String getTitleKeywordReplace() {
        return titleKeywordReplace;
    }

    public void setMainLandingUrl(String mainLandingUrl) {
        this.mainLandingUrl = mainLandingUrl;
    }

    /**
     * Returns 0 when the JSON had no from key, since the field has no initializer and no setter.
     */
    public int getFrom() {
        return from;
    }

    public String getIconInfo() {
        return iconInfo;
    }

    public int getTitleMaxValue1() {
        return titleMaxValue1;
    }

    public void setPicInfo(String picInfo) {
        this.picInfo = picInfo;
    }

}

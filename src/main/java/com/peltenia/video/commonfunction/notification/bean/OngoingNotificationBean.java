/*
 * Describes one ongoing notification as parsed config. A base content set is followed by icon1,
 * icon2 and level sets that repeat one layout: click url, action, icon resource or url, title and
 * content templates with params and highlight settings, plain fallback texts, image and button
 * text. It also holds the switching settings, four check flags, progress values, report fields and
 * two shortcut buttons. Every field is read through a getter, and only the two keyword-replace
 * strings have setters. Fields absent from the data keep Java defaults: 0, false or null.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "双入口" ongoing notification config: the main content, two icon variants and a level variant shown in turn, plus two shortcut buttons.
 */
public class OngoingNotificationBean {
    private int id;
    /**
     * Holds 1235 unless the parsed data overwrites it, and nothing here changes it. Beans whose
     * data carries no id therefore all share 1235.
     */
    private int notificationId = 1235;
    /**
     * notificationType, from, ongoingType, loopMode and cleanType are int codes read as-is. Each
     * is 0 when the data omits it, so a caller switching on them meets 0 as a real case.
     */
    private int notificationType;
    private int from;
    private int ongoingType;
    /**
     * startTime and lastTime are ints, so each holds at most 2147483647. A value on a millisecond
     * epoch scale would not fit.
     */
    private int startTime;
    private int lastTime;
    /**
     * Null when the data has no status list, so a caller must check before iterating.
     */
    private List<Integer> statusList;
    private String action;
    /**
     * The four check flags are independent, and each stays false unless the data sets it.
     */
    private boolean firstBlackCheck;
    private boolean secondBlackCheck;
    private boolean thirdBlackCheck;
    private boolean fourthBlackCheck;
    /**
     * Counted in whole seconds. It is 0 when absent, so a caller scheduling on it gets a zero
     * period unless it checks.
     */
    private int iconSwitchSeconds;
    private int loopMode;
    private int cleanType;
    /**
     * keywordReplace and simpleKeywordReplace are the only fields with setters, so they are the
     * only values callers can rewrite on a parsed bean. A write changes the shared instance for
     * every holder of it.
     */
    private String keywordReplace;
    private String simpleKeywordReplace;
    private String clickUrl;
    /**
     * The icon is given two ways: as an int resource id and as a url string. The id defaults to 0,
     * which Android never assigns to a real resource.
     */
    private int iconRes;
    private String iconUrl;
    /**
     * The template, its param string and the two highlight ints form one title spec. The plain
     * title field is kept apart from them, matching OngoingContent's choice between a rendered
     * span and plain text.
     */
    private String titleTemplate;
    private String titleParam;
    private int titleHighlight;
    /**
     * The highlight colors are ints, while titleColor and contentColor further down are strings.
     * The two sets are therefore not interchangeable without conversion.
     */
    private int titleHighlightColor;
    private String contentTemplate;
    private String contentParam;
    private int contentHighlight;
    private int contentHighlightColor;
    private String content;
    private String title;
    private String imageUrl;
    private String buttonText;
    /**
     * The icon1 group repeats the base group's fields one for one, with icon1Res and icon1Url in
     * place of iconRes and iconUrl. A layout change to one group has to be mirrored in all four.
     */
    private String icon1ClickUrl;
    private String icon1Action;
    private int icon1Res;
    private String icon1Url;
    private String icon1TitleTemplate;
    private String icon1TitleParam;
    private int icon1TitleHighlight;
    private int icon1TitleHighlightColor;
    private String icon1ContentTemplate;
    private String icon1ContentParam;
    private int icon1ContentHighlight;
    private int icon1ContentHighlightColor;
    private String icon1Content;
    private String icon1Title;
    private String icon1ImageUrl;
    private String icon1ButtonText;
    /**
     * icon2 mirrors icon1 field for field, so code that picks a group reads the same getters under
     * a different prefix.
     */
    private String icon2ClickUrl;
    private String icon2Action;
    private int icon2Res;
    private String icon2Url;
    private String icon2TitleTemplate;
    private String icon2TitleParam;
    private int icon2TitleHighlight;
    private int icon2TitleHighlightColor;
    private String icon2ContentTemplate;
    private String icon2ContentParam;
    private int icon2ContentHighlight;
    private int icon2ContentHighlightColor;
    private String icon2Content;
    private String icon2Title;
    private String icon2ImageUrl;
    private String icon2ButtonText;
    /**
     * level is the fourth group and uses the same layout as icon1 and icon2.
     */
    private String levelClickUrl;
    private String levelAction;
    private int levelRes;
    private String levelUrl;
    private String levelTitleTemplate;
    private String levelTitleParam;
    private int levelTitleHighlight;
    private int levelTitleHighlightColor;
    private String levelContentTemplate;
    private String levelContentParam;
    private int levelContentHighlight;
    private int levelContentHighlightColor;
    private String levelContent;
    private String levelTitle;
    private String levelImageUrl;
    private String levelButtonText;
    private String titleColor;
    private String contentColor;
    /**
     * Nothing ties progress and maxProgress together, and maxProgress is 0 when absent. A caller
     * computing progress * 100 / maxProgress must handle that 0, since integer division by zero
     * throws ArithmeticException.
     */
    private int progress;
    private int maxProgress;
    /**
     * singleButtonText and singleButtonUrl are a pair separate from the button1 and button2
     * fields, and each is null when absent.
     */
    private String singleButtonText;
    private String singleButtonUrl;
    /**
     * reportType may be null and pairs with the single int reportData. button2 carries its own
     * report pair, while button1 has none.
     */
    private ArrayList<Integer> reportType;
    private int reportData;
    private String button1IconUrl;
    private String button1Text;
    private String button1LandingUrl;
    private String button1FlagUrl;
    /**
     * Each button has a limit flag plus two ints. The ints read 0 when absent, and their getters
     * return them whether or not the flag is on.
     */
    private boolean button1LimitEnabled;
    private int button1LimitYellowMode;
    private int button1LimitIntervalTime;
    private String button2IconUrl;
    private String button2Text;
    private String button2LandingUrl;
    private String button2FlagUrl;
    private boolean button2LimitEnabled;
    private int button2LimitYellowMode;
    private int button2LimitIntervalTime;
    private ArrayList<Integer> button2ReportType;
    private int button2ReportData;
    private boolean showDelete;

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public int getFrom() {
        return from;
    }

    public int getOngoingType() {
        return ongoingType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getLastTime() {
        return lastTime;
    }

    /**
     * Returns the stored list, not a copy, so a caller that changes it changes the bean.
     */
    public List<Integer> getStatusList() {
        return statusList;
    }

    public String getAction() {
        return action;
    }

    public boolean isFirstBlackCheck() {
        return firstBlackCheck;
    }

    public boolean isSecondBlackCheck() {
        return secondBlackCheck;
    }

    public boolean isThirdBlackCheck() {
        return thirdBlackCheck;
    }

    public boolean isFourthBlackCheck() {
        return fourthBlackCheck;
    }

    public int getIconSwitchSeconds() {
        return iconSwitchSeconds;
    }

    public int getLoopMode() {
        return loopMode;
    }

    public int getCleanType() {
        return cleanType;
    }

    public String getKeywordReplace() {
        return keywordReplace;
    }

    /**
     * Replaces the stored string outright, null included, with no merge with the old value.
     */
    public void setKeywordReplace(String keywordReplace) {
        this.keywordReplace = keywordReplace;
    }

    public String getSimpleKeywordReplace() {
        return simpleKeywordReplace;
    }

    public void setSimpleKeywordReplace(String simpleKeywordReplace) {
        this.simpleKeywordReplace = simpleKeywordReplace;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitleTemplate() {
        return titleTemplate;
    }

    public String getTitleParam() {
        return titleParam;
    }

    public int getTitleHighlight() {
        return titleHighlight;
    }

    public int getTitleHighlightColor() {
        return titleHighlightColor;
    }

    public String getContentTemplate() {
        return contentTemplate;
    }

    public String getContentParam() {
        return contentParam;
    }

    public int getContentHighlight() {
        return contentHighlight;
    }

    public int getContentHighlightColor() {
        return contentHighlightColor;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIcon1ClickUrl() {
        return icon1ClickUrl;
    }

    public String getIcon1Action() {
        return icon1Action;
    }

    public int getIcon1Res() {
        return icon1Res;
    }

    public String getIcon1Url() {
        return icon1Url;
    }

    public String getIcon1TitleTemplate() {
        return icon1TitleTemplate;
    }

    public String getIcon1TitleParam() {
        return icon1TitleParam;
    }

    public int getIcon1TitleHighlight() {
        return icon1TitleHighlight;
    }

    public int getIcon1TitleHighlightColor() {
        return icon1TitleHighlightColor;
    }

    public String getIcon1ContentTemplate() {
        return icon1ContentTemplate;
    }

    public String getIcon1ContentParam() {
        return icon1ContentParam;
    }

    public int getIcon1ContentHighlight() {
        return icon1ContentHighlight;
    }

    public int getIcon1ContentHighlightColor() {
        return icon1ContentHighlightColor;
    }

    public String getIcon1Content() {
        return icon1Content;
    }

    public String getIcon1Title() {
        return icon1Title;
    }

    public String getIcon1ImageUrl() {
        return icon1ImageUrl;
    }

    public String getIcon1ButtonText() {
        return icon1ButtonText;
    }

    public String getIcon2ClickUrl() {
        return icon2ClickUrl;
    }

    public String getIcon2Action() {
        return icon2Action;
    }

    public int getIcon2Res() {
        return icon2Res;
    }

    public String getIcon2Url() {
        return icon2Url;
    }

    public String getIcon2TitleTemplate() {
        return icon2TitleTemplate;
    }

    public String getIcon2TitleParam() {
        return icon2TitleParam;
    }

    public int getIcon2TitleHighlight() {
        return icon2TitleHighlight;
    }

    public int getIcon2TitleHighlightColor() {
        return icon2TitleHighlightColor;
    }

    public String getIcon2ContentTemplate() {
        return icon2ContentTemplate;
    }

    public String getIcon2ContentParam() {
        return icon2ContentParam;
    }

    public int getIcon2ContentHighlight() {
        return icon2ContentHighlight;
    }

    public int getIcon2ContentHighlightColor() {
        return icon2ContentHighlightColor;
    }

    public String getIcon2Content() {
        return icon2Content;
    }

    public String getIcon2Title() {
        return icon2Title;
    }

    public String getIcon2ImageUrl() {
        return icon2ImageUrl;
    }

    public String getIcon2ButtonText() {
        return icon2ButtonText;
    }

    public String getLevelClickUrl() {
        return levelClickUrl;
    }

    public String getLevelAction() {
        return levelAction;
    }

    public int getLevelRes() {
        return levelRes;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public String getLevelTitleTemplate() {
        return levelTitleTemplate;
    }

    public String getLevelTitleParam() {
        return levelTitleParam;
    }

    public int getLevelTitleHighlight() {
        return levelTitleHighlight;
    }

    public int getLevelTitleHighlightColor() {
        return levelTitleHighlightColor;
    }

    public String getLevelContentTemplate() {
        return levelContentTemplate;
    }

    public String getLevelContentParam() {
        return levelContentParam;
    }

    public int getLevelContentHighlight() {
        return levelContentHighlight;
    }

    public int getLevelContentHighlightColor() {
        return levelContentHighlightColor;
    }

    public String getLevelContent() {
        return levelContent;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public String getLevelImageUrl() {
        return levelImageUrl;
    }

    public String getLevelButtonText() {
        return levelButtonText;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getContentColor() {
        return contentColor;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getSingleButtonText() {
        return singleButtonText;
    }

    public String getSingleButtonUrl() {
        return singleButtonUrl;
    }

    /**
     * Returns the stored ArrayList itself, so adding to it alters the report types every later
     * reader sees.
     */
    public ArrayList<Integer> getReportType() {
        return reportType;
    }

    public int getReportData() {
        return reportData;
    }

    public String getButton1IconUrl() {
        return button1IconUrl;
    }

    public String getButton1Text() {
        return button1Text;
    }

    public String getButton1LandingUrl() {
        return button1LandingUrl;
    }

    public String getButton1FlagUrl() {
        return button1FlagUrl;
    }

    public boolean isButton1LimitEnabled() {
        return button1LimitEnabled;
    }

    public int getButton1LimitYellowMode() {
        return button1LimitYellowMode;
    }

    public int getButton1LimitIntervalTime() {
        return button1LimitIntervalTime;
    }

    public String getButton2IconUrl() {
        return button2IconUrl;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public String getButton2LandingUrl() {
        return button2LandingUrl;
    }

    public String getButton2FlagUrl() {
        return button2FlagUrl;
    }

    public boolean isButton2LimitEnabled() {
        return button2LimitEnabled;
    }

    public int getButton2LimitYellowMode() {
        return button2LimitYellowMode;
    }

    public int getButton2LimitIntervalTime() {
        return button2LimitIntervalTime;
    }

    public ArrayList<Integer> getButton2ReportType() {
        return button2ReportType;
    }

    public int getButton2ReportData() {
        return button2ReportData;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

}

/*
 * Renders notification text templates by replacing __TOKEN__ placeholders with random numbers,
 * device and app info, and answer and withdrawal figures read from MmkvStore. build computes every
 * value once per call, so the main template and its keyword show the same numbers. The render
 * wrappers pass bean fields to build, store the rendered keyword back on the bean and return the
 * main text. They return an empty string for a null bean or an empty template.
 */
package com.peltenia.video.commonfunction.notification;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.peltenia.video.app.util.AppUtil;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.app.util.TextSpanUtils;
import com.peltenia.video.commonfunction.notification.bean.NotificationBean;
import com.peltenia.video.commonfunction.notification.bean.OngoingNotificationBean;
import com.peltenia.video.support.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationTemplateUtils {

    /**
     * 渲染通知模型
     */

    public static TemplateResult build(String template,
                                        int min1,
                                        int max1,
                                        int min2,
                                        int max2,
                                        Map<String, String> extraParams,
                                        String keyword,
                                        int notifyType,
                                        String sourceType) {
        // The computed values are put after the caller's extras, so a built-in token overrides any
        // extra with the same key; only __APP_NAME__ keeps the extra when no sourceType is given.
        Map<String, String> paramsMap = new HashMap<>();
        // Copying into a new map leaves the caller's map unchanged.
        if (extraParams != null) {
            paramsMap.putAll(extraParams);
        }
        TemplateResult templateResult = null;
        // An empty or null template makes build return null without reading storage; a keyword on
        // its own is never rendered.
        if (!TextUtils.isEmpty(template)) {
            // 1) 提前计算随机数，保证这一次展示中的唯一性
            int random1 = randomBetween(min1, max1);
            int random2 = randomBetween(min2, max2);

            // 2) 提前计算动态变量，保证这一次展示中的唯一性
            MmkvStore mmkvStore = MmkvStore.INSTANCE;
            int userTotalAnswer = mmkvStore.getIntWithDefault("userTotalAnswer", 0);
            int userRightAnswer = mmkvStore.getIntWithDefault("userRightAnswer", 0);
            int answerTaskDemand = mmkvStore.getIntWithDefault("answerTaskDemand", 0);
            int answerTaskProgress = mmkvStore.getIntWithDefault("answerTaskProgress", 0);
            double userHaveCashNum = mmkvStore.getDoubleWithDefault("userHaveCashNum", 0);
            double nextTxMoney = AppUtil.INSTANCE.getNextWithdrawAmount(userHaveCashNum);
            // The gap is formatted first and then parsed back, so the zero clamp works on the
            // displayed value. Example: cash 3.2 with a next amount of 5 gives 1.8, and a next
            // amount at or below the cash gives "0".
            String nextTxMoneyStr = TextSpanUtils.INSTANCE.formatDecimal(nextTxMoney - userHaveCashNum);
            if (!(Double.parseDouble(nextTxMoneyStr) > 0)) {
                nextTxMoneyStr = "0";
            }
            double extractYuanBaoMoney = mmkvStore.getDouble("canExtractYuanBaoNum");

            templateResult = new TemplateResult();
            templateResult.setRandomOne(random1);
            templateResult.setRandomTwo(random2);
            paramsMap.put("__RANDOM1__", String.valueOf(random1));
            paramsMap.put("__RANDOM2__", String.valueOf(random2));
            paramsMap.put("__DEVICE_BRAND__", DeviceInfo.getBrand());
            // Without a sourceType the app name comes from the extras, else from the app's label.
            if (sourceType != null || !paramsMap.containsKey("__APP_NAME__")) {
                paramsMap.put("__APP_NAME__", sourceType != null ? sourceType : AppUtils.getAppName());
            }
            paramsMap.put("__ANSWER_NUM__", String.valueOf(userTotalAnswer));
            paramsMap.put("__ANSWER_RIGHT_NUM__", String.valueOf(userRightAnswer));
            // 无答题记录时正确率记为 0
            paramsMap.put("__ANSWER_RIGHT_RATIO__", String.valueOf(userTotalAnswer == 0 ? 0 : userRightAnswer * 100 / userTotalAnswer) + "%");
            // Answers still needed, clamped at 0. Example: demand 20 and progress 12 give 8;
            // progress above demand gives 0.
            paramsMap.put("__NEXT_TX_ANSWER_NUM__", String.valueOf(answerTaskProgress <= answerTaskDemand ? answerTaskDemand - answerTaskProgress : 0));
            paramsMap.put("__NEXT_TX_MONEY_GAP__", nextTxMoneyStr);
            // Unlike the gap, the full next amount is shown neither rounded nor clamped.
            paramsMap.put("__NEXT_TX_MONEY__", String.valueOf(nextTxMoney));
            paramsMap.put("__ALLOW_TX_MONEY___", TextSpanUtils.INSTANCE.trimNumberString(extractYuanBaoMoney + ""));

            // The main text and the keyword use the same map, so __RANDOM1__ shows the same number
            // in both.
            templateResult.setMainText(NotificationTemplateUtils.replacePlaceholders(template, paramsMap));
            if (!TextUtils.isEmpty(keyword)) {
                templateResult.setSubText(NotificationTemplateUtils.replacePlaceholders(keyword, paramsMap));
            }
        }
        return templateResult;
    }

    /**
     * The range is inclusive. Example: min 3, max 5 gives 3 + nextInt(3), so 3 to 5. With min
     * above max the span uses the absolute difference but still starts at min, so min 5, max 3
     * gives 5 to 7. Equal bounds always return that bound.
     */
    public static int randomBetween(int minRandom, int maxRandom) {
        return minRandom + new Random().nextInt(Math.abs(maxRandom - minRandom) + 1);
    }

    /**
     * Renders the bean's subtitle and subtitle keyword with null sourceType, so __APP_NAME__ can
     * come from the extras.
     */
    public static String renderNormal(NotificationBean bean, Map<String, String> extraParams) {
        if (bean != null) {
            TemplateResult renderResult = build(bean.getSubtitle(),
                    bean.getSubtitleMinValue1(),
                    bean.getSubtitleMaxValue1(),
                    bean.getSubtitleMinValue2(),
                    bean.getSubtitleMaxValue2(),
                    extraParams,
                    bean.getSubtitleKeyword(),
                    bean.getCleanType(),
                    null);
            if (renderResult != null) {
                // When the bean has no keyword, subText is null and that null is passed to the
                // setter.
                bean.setSubtitleKeywordReplace(renderResult.getSubText());
                return renderResult.getMainText();
            }
        }
        return "";
    }

    /**
     * Same as renderNormal, but with the title template, title ranges and title keyword.
     */
    public static String renderPush(NotificationBean bean, Map<String, String> extraParams) {
        if (bean != null) {
            TemplateResult renderResult = build(bean.getTitle(),
                    bean.getTitleMinValue1(),
                    bean.getTitleMaxValue1(),
                    bean.getTitleMinValue2(),
                    bean.getTitleMaxValue2(),
                    extraParams,
                    bean.getTitleKeyword(),
                    bean.getCleanType(),
                    null);
            if (renderResult != null) {
                bean.setTitleKeywordReplace(renderResult.getSubText());
                return renderResult.getMainText();
            }
        }
        return "";
    }

    /**
     * The template, keyword and both ranges come from the caller instead of the bean; the bean
     * only supplies the clean type and receives the keyword result.
     */
    public static String renderOngoing(OngoingNotificationBean bean,
                                       String template,
                                       String keyword,
                                       int randomMin1,
                                       int randomMax1,
                                       int randomMin2,
                                       int randomMax2,
                                       Map<String, String> extraParams) {
        if (bean != null) {
            TemplateResult renderResult = build(template,
                    randomMin1,
                    randomMax1,
                    randomMin2,
                    randomMax2,
                    extraParams,
                    keyword,
                    bean.getCleanType(),
                    null);
            if (renderResult != null) {
                bean.setKeywordReplace(renderResult.getSubText());
                return renderResult.getMainText();
            }
        }
        return "";
    }

    /**
     * The second range is fixed at 0 to 0, so __RANDOM2__ always renders as "0".
     */
    public static String renderOngoingSimple(OngoingNotificationBean bean,
                                             String template,
                                             String keyword,
                                             int randomLeft,
                                             int randomRight,
                                             Map<String, String> extraParams) {
        if (bean != null) {
            TemplateResult renderResult = build(template,
                    randomLeft,
                    randomRight,
                    0,
                    0,
                    extraParams,
                    keyword,
                    bean.getCleanType(),
                    null);
            if (renderResult != null) {
                bean.setSimpleKeywordReplace(renderResult.getSubText());
                return renderResult.getMainText();
            }
        }
        return "";
    }


    /**
     * Carries the rendered main text and the rendered keyword text (subText) out of build.
     */
    public static class TemplateResult {

        private String mainText;
        private String subText;

        public void setRandomOne(int randomOne) {

        }

        public void setRandomTwo(int randomTwo) {

        }

        public String getSubText() {
            return subText;
        }

        public String getMainText() {
            return mainText;
        }

        public void setSubText(String subText) {
            this.subText = subText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }


    }

    /**
     * Replacement is literal (String.replace, no regex) and follows the map's iteration order,
     * which HashMap does not fix. A value that contains another token may be replaced again,
     * depending on that order. A null map returns the template unchanged, and null values are
     * removed as empty text. Example: "Solved __ANSWER_NUM__" with 12 becomes "Solved 12".
     */
    public static String replacePlaceholders(String template, Map<String, String> replacements) {
        if (replacements == null) {
            return template;
        }
        if (template == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            String token = entry.getKey();
            // Empty keys are skipped because String.replace with "" would insert the value between
            // every character.
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String replaceStr = entry.getValue();
            if (replaceStr != null) {
                template = template.replace(token, replaceStr);
            } else {
                template = template.replace(token, "");
            }
        }
        return template;
    }


}

/*
 * Derives display values for an ad item: button label, package, description, first image, material
 * category, main and secondary URLs, and an ad-type range check. Each method tolerates a null item
 * and returns "" (or -1, or true for the range check) instead of throwing. Appointment ads
 * consistently use the appointment package rather than the regular app package, both for the
 * install check behind the button label and for getAppPackage.
 */
package ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.BaseAppInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;

public class AdItemDisplayUtil {

    /**
     * Order of checks: null item or context gives ""; public-welfare or landing-page ads give
     * 查看详情; no app info gives ""; appointment ads pick the label by whether the appointment
     * package is installed; otherwise the label depends on whether the app package is installed
     * and on the deeplink jump type.
     */
    public static String getButtonText(Context context, ADItemData adItemData) {
        String buttonText = "";

        if (adItemData == null || context == null) return buttonText;

        if (adItemData.isPublicWelfare() || adItemData.isLandingPageAd()) {
            return "查看详情";
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        if (normalAppInfo == null) return buttonText;
        //如果是预约，判断是否安装，安装了显示立即打开，没安装显示立即预约
        if (adItemData.isAppointment()) {
            String pkg = normalAppInfo.getAppointmentPackage();
            if (PackageUtil.isAppInstalled(context, pkg)) {
                buttonText = "立即打开";
            } else {
                buttonText = "立即预约";
            }
            return buttonText;
        }
        /*
         * 如果应用未安装，显示点击安装
         * 如果应用已安装：
         * 深度链接跳转类型为1时，显示查看详情，否则显示立即打开
         */
        if (!PackageUtil.isAppInstalled(context, normalAppInfo.getAppPackage())) {
            //应用未安装
            buttonText = "点击安装";
        } else {
            //已安装，判断deeplink
            Deeplink deeplink = adItemData.getDeeplink();
            // A null deeplink or any jump type other than 1 leads to 立即打开 for an installed app.
            if (deeplink != null && 1 == deeplink.getJumpType()) {
                buttonText = "查看详情";
            } else {
                buttonText = "立即打开";
            }
        }

        return buttonText;
    }

    public static boolean hasDeeplink(ADItemData adItemData) {
        // A deeplink whose jump type is 0 counts as having no deeplink.
        return adItemData != null && adItemData.getDeeplink() != null && adItemData.getDeeplink().getJumpType() != 0;
    }


    public static String getAppPackage(ADItemData adItemData) {
        String appPackage = "";
        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return appPackage;
        }
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        if (adItemData.isAppointment()) {
            appPackage = normalAppInfo.getAppointmentPackage();
        } else {
            appPackage = normalAppInfo.getAppPackage();
        }
        return appPackage;
    }

    /**
     * Public-welfare ads use the ad text; styles 2, 5, 6 and appointment ads use the normal app
     * info; style 8 uses the extra app info. Because the branches are exclusive, a public-welfare
     * ad with empty ad text returns "" without consulting any app info.
     */
    public static String getDescription(ADItemData adItemData) {
        if (adItemData != null) {
            BaseAppInfo appInfo;
            if (adItemData.isPublicWelfare()) {
                if (!TextUtils.isEmpty(adItemData.getAdText())) {
                    return adItemData.getAdText();
                }
            } else if (adItemData.getAdStyle() == 2 || adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 6 || adItemData.isAppointment()) {
                appInfo = adItemData.getNormalAppInfo();
                if (appInfo != null && !TextUtils.isEmpty(appInfo.getDescription())) {
                    return appInfo.getDescription();
                }
            } else if (adItemData.getAdStyle() == 8) {
                appInfo = adItemData.getExtraAppInfo();
                if (appInfo != null && !TextUtils.isEmpty(appInfo.getDescription())) {
                    return appInfo.getDescription();
                }
            }
        }
        return "";
    }

    public static String getFirstImageUrl(ADItemData adItemData) {
        if (adItemData != null && adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getImageUrls() != null && !adItemData.getAdMaterial().getImageUrls().isEmpty()) {
            return adItemData.getAdMaterial().getImageUrls().get(0);
        }
        return "";
    }

    /**
     * Returns 4 for a video with a non-empty URL, 1 for three or more images, 2 or 3 from the
     * width in dimensions such as "W*H", and -1 otherwise, including one or two images whose
     * dimensions lack "*".
     */
    public static int getMaterialType(ADItemData adItemData) {
        if (adItemData != null) {
            Video video = adItemData.getVideo();
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
                return 4;  //视频
            } else {
                if (adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getImageUrls() != null && adItemData.getAdMaterial().getImageUrls().size() > 0) {
                    if (adItemData.getAdMaterial().getImageUrls().size() > 2) {
                        return 1;    //三图
                    } else if (!TextUtils.isEmpty(adItemData.getAdMaterial().getDimensions()) && adItemData.getAdMaterial().getDimensions().contains("*")) {
                        String[] urlRatio = adItemData.getAdMaterial().getDimensions().split("\\*");
                        int x = NumberParser.parseInt(urlRatio[0]);
                        // Example: dimensions "320*180" give width 320 > 240, so 2 (large);
                        // "240*135" gives 3 (small).
                        if (x > 240) {
                            return 2;  //大图
                        } else {
                            return 3;  //小图
                        }
                    }
                }
            }
        }
        return -1;
    }

    public static String getMainUrl(ADItemData adItemData) {
        String videoOrImageUrl = "";
        if (adItemData == null) return videoOrImageUrl;
        // A video object takes precedence over the material even if its URL is empty; the same
        // rule applies in getSecondaryUrl.
        if (adItemData.getVideo() != null) {
            videoOrImageUrl = adItemData.getVideo().getMainUrl();
        } else if (adItemData.getAdMaterial() != null) {
            videoOrImageUrl = adItemData.getAdMaterial().getMainUrl();
        }
        return videoOrImageUrl;
    }

    public static String getSecondaryUrl(ADItemData adItemData) {
        String videoOrImageUrl = "";
        if (adItemData == null) return videoOrImageUrl;
        if (adItemData.getVideo() != null) {
            videoOrImageUrl = adItemData.getVideo().getSecondaryUrl();
        } else if (adItemData.getAdMaterial() != null) {
            videoOrImageUrl = adItemData.getAdMaterial().getSecondaryUrl();
        }
        return videoOrImageUrl;
    }

    public static boolean isAdTypeOutOfRange(ADItemData adItemData) {
        // Valid ad types are 1 through 7 inclusive; a null item counts as out of range.
        return adItemData == null || adItemData.getAdType() < 1 || adItemData.getAdType() > 7;
    }
}

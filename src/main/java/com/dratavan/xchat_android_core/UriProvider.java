/*
 * Holds the web base addresses as mutable static fields and builds web page URLs by appending
 * fixed paths to them. initUri picks a debug or release address from the current Env and writes it
 * into both JAVA_WEB_URL and IM_SERVER_URL. Each getter reads its field at call time, so it
 * reflects the last initUri call. Before initUri runs, the getters use the defaults set here.
 */
package com.dratavan.xchat_android_core;

public class UriProvider {

    public static String SERVER_RELEASE = "https://www.voice-app.example/";
    public static String SERVER_DEBUG = "http://beta.voice-app.example/";
    public static String SERVER_STAGING = "http://staging.voice-app.example/";
    public static String JAVA_WEB_URL = "http://www.web-portal.example";
    public static String IM_SERVER_URL = "https://www.web-portal.example";


    /**
     * Env Debug takes debugUrl and Release takes releaseUrl. Any other EnvType value falls through
     * to debugUrl.
     */
    public static void initUri(String debugUrl, String releaseUrl) {
        Env.EnvType envType = Env.getCurrentEnv();
        if (envType == Env.EnvType.Debug) {
            initUrl(debugUrl);
        } else if (envType == Env.EnvType.Release) {
            initUrl(releaseUrl);
        } else {
            initUrl(debugUrl);
        }
    }

    /**
     * Both fields get the same value, so after this call every getter below builds on one host.
     */
    private static void initUrl(String url) {
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
    }

    //-------------------------------------------webView h5页面  start ----------------------------------------------------

    public static String getLotteryActivityPage() {
        return IM_SERVER_URL.concat("/cool/modules/userDraw/index.html");
    }

    /**
     * 创建家族页面
     */
    public static String getCreateFamilyUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/family/create.html");
    }

    /**
     * 家族使用说明
     */
    public static String getFamilyInstructionUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/family/handbook.html");
    }

    /**
     * 家族币的常见问题
     */
    public static String getFamilyCurrencyHelpUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/family/faq.html");
    }

    public static String getMengshengRealNamePage() {
        return JAVA_WEB_URL.concat("/cool/modules/identity/new.html");
    }

    /**
     * 公聊大厅举报举报墙
     */
    public static String getReportWallUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/inform/inform-list.html");
    }

    public static String getPublicChatHallHelpUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/inform/help.html");
    }

    public static String getRecommendHelpUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/rules/recommand-place.html");
    }

    //-------------------------------------------webView h5页面  end ----------------------------------------------------


    //-------------------------------------------Level webView h5页面  start ----------------------------------------------------

    /**
     * 等级页面
     */
    public static String getLevelUrl() {
        // The trailing "?" lets callers append query parameters directly, e.g. "uid=1" gives
        // ".../level/index.html?uid=1".
        return JAVA_WEB_URL.concat("/cool/modules/level/index.html?");
    }

    /**
     * 魅力等级页面
     */
    public static String getCharmLevelUrl() {
        return JAVA_WEB_URL.concat("/cool/modules/level/charm.html?");
    }


    //-------------------------------------------Level webView h5页面  end ----------------------------------------------------


}

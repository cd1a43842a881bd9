/*
 * Holds the server's switches as read-only fields with getters; nothing in the app sets them after
 * the answer is bound.
 */
package com.dratavan.xchat_android_core.initial.bean;

/**
 * Switches and settings the server hands the app at start.
 */
public class InitInfo {

    private boolean openBoxSwitch;
    /**
     * Read together with openBoxSwitch and taken as given, with no range check here.
     */
    private int openBoxSwitchLevelNo;
    private boolean turnTableSwitch;
    /**
     * Each payment switch is read on its own; nothing here ties one to another.
     */
    private boolean wxZfSwitch;
    private boolean aliZfSwitch;
    private boolean fastZfSwitch;
    private boolean miniAppZfSwitch;
    /**
     * InitialModel returns this and tbZfUrl as they are, and returns null when nothing is cached.
     */
    private String miniAppId;
    private String tbZfUrl;
    private boolean momentsCertificationSwitch;
    /**
     * How strictly opening a room asks for real-name certification (1 must, 2 may skip).
     */
    private int certificationType;

    public boolean isOpenBoxSwitch() {
        return openBoxSwitch;
    }

    public int getOpenBoxSwitchLevelNo() {
        return openBoxSwitchLevelNo;
    }

    public boolean isTurnTableSwitch() {
        return turnTableSwitch;
    }

    public boolean isWxZfSwitch() {
        return wxZfSwitch;
    }

    public boolean isAliZfSwitch() {
        return aliZfSwitch;
    }

    public boolean isFastZfSwitch() {
        return fastZfSwitch;
    }

    public boolean isMiniAppZfSwitch() {
        return miniAppZfSwitch;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getTbZfUrl() {
        return tbZfUrl;
    }

    public boolean isMomentsCertificationSwitch() {
        return momentsCertificationSwitch;
    }

    public int getCertificationType() {
        return certificationType;
    }
}

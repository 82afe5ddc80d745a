/*
 * Carries settings for the existing-subscriber login screen: an auth type string, a header image
 * and its alt tag, five boolean flags and a UnifiedLoginStrings bundle. Most fields have both a
 * getter and a setter. go and headerImageAltTag have only getters, so through this class's methods
 * they keep their defaults of false and null. getAuthViewType turns the raw auth type string into
 * an AuthType.
 */
package core2.maz.com.core2.data.api.responsemodel;

import core2.maz.com.core2.data.model.UnifiedLoginStrings;
import core2.maz.com.core2.ui.login.AuthType;

public class ExistingSubscriberResponseModel {
    private String authType;
    private String headerImage;
    private String headerImageAltTag;
    private boolean fb;
    private boolean go;
    private boolean tw;
    private boolean em;
    private boolean allowSkip;
    private UnifiedLoginStrings strings;

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * This is an exact, case-sensitive match: "website" yields AUTH_WEBSITE, while null, "Website"
     * or any other text falls back to AUTH_ONSCREEN.
     */
    public AuthType getAuthViewType() {
        return (getAuthType() != null && getAuthType().equals("website")) ? AuthType.AUTH_WEBSITE : AuthType.AUTH_ONSCREEN;
    }

    public boolean isFb() {
        return fb;
    }

    public void setFb(boolean fb) {
        this.fb = fb;
    }

    public boolean isGo() {
        return go;
    }

    public boolean isTw() {
        return tw;
    }

    public void setTw(boolean tw) {
        this.tw = tw;
    }

    public boolean isEm() {
        return em;
    }

    public void setEm(boolean em) {
        this.em = em;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getHeaderImageAltTag() {
        return headerImageAltTag;
    }

    public UnifiedLoginStrings getUnifiedLoginStrings() {
        return strings;
    }

    public void setUnifiedLoginStrings(UnifiedLoginStrings strings) {
        this.strings = strings;
    }
}

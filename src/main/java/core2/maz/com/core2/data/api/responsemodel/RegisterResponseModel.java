/*
 * Holds the settings for a login or registration screen: an auth type string, a header image and
 * its alt text, a set of text strings, four boolean flags and a skip flag. Its one piece of logic,
 * getAuthViewType, turns the stored auth type string into an AuthType value; every other member
 * only reads or writes a field.
 */
package core2.maz.com.core2.data.api.responsemodel;

import core2.maz.com.core2.data.model.UnifiedLoginStrings;
import core2.maz.com.core2.ui.login.AuthType;

public class RegisterResponseModel {
    private String authType;
    private String headerImage;
    /**
     * No setter exists for headerImageAltTag or go among these members, so they keep their
     * defaults (null, false) unless the fields are written directly, for example by reflection.
     */
    private String headerImageAltTag;
    private UnifiedLoginStrings strings;
    private boolean tw;
    private boolean go;
    private boolean fb;
    private boolean em;
    private boolean allowSkip;

    public String getAuthType() {
        return authType;
    }

    /**
     * Only the exact, case-sensitive string "website" yields AUTH_WEBSITE; null, an empty string,
     * "Website" or any other value falls back to AUTH_ONSCREEN. The null check comes first so that
     * a missing value cannot throw a NullPointerException on equals.
     */
    public AuthType getAuthViewType() {
        if(getAuthType()!=null&&getAuthType().equals("website"))
        {
            return AuthType.AUTH_WEBSITE;
        }
        else {
            return AuthType.AUTH_ONSCREEN;

        }
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getHeaderImageAltTag() {
        return headerImageAltTag;
    }

    public UnifiedLoginStrings getUnifiedLoginStrings() {
        return strings;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    public boolean isEm() {
        return em;
    }

    public boolean isFb() {
        return fb;
    }

    public boolean isGo() {
        return go;
    }

    public boolean isTw() {
        return tw;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setEm(boolean em) {
        this.em = em;
    }

    public void setFb(boolean fb) {
        this.fb = fb;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setTw(boolean tw) {
        this.tw = tw;
    }

    public void setUnifiedLoginStrings(UnifiedLoginStrings strings) {
        this.strings = strings;
    }

}

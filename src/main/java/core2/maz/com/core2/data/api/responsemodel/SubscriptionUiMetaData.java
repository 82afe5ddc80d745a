/*
 * Plain mutable holder for the text and colour settings of a subscription screen: each property is
 * a string with a getter and a setter and no validation, so colours are kept as raw strings and
 * any value, including null, is stored as given.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class SubscriptionUiMetaData {

    /**
     * Unset properties stay null; only bestValueLabel and restorePurchaseButtonText start with
     * text, so code reading the other properties must handle null.
     */
    private String bgColor;
    private String headerImageUrl;
    private String headerTextColor;
    private String loginButtonText;
    private String membershipTitle;
    private String disclaimerTextColor;
    private String highlightColor;
    private String borderColor;
    private String buttonColor;
    private String buttonTextColor;
    private String loginHeader;
    /**
     * Default label that stays in effect until replaced; calling setBestValueLabel, even with null
     * or an empty string, overwrites it and the default is not restored.
     */
    private String bestValueLabel= "best value";
    /**
     * Default restore-button text, in upper case; like bestValueLabel it is replaced outright by
     * its setter.
     */
    private String restorePurchaseButtonText= "RESTORE PURCHASES";

    public String getBgColor() {
        return bgColor;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }

    public String getMembershipTitle() {
        return membershipTitle;
    }

    public String getBestValueLabel() {
        return bestValueLabel;
    }

    public String getRestorePurchaseButtonText() {
        return restorePurchaseButtonText;
    }

    public String getDisclaimerTextColor() {
        return disclaimerTextColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getLoginHeader() {
        return loginHeader;
    }

    /**
     * Replaces the default label unconditionally, so a caller that wants to keep the default must
     * not call this with a blank value.
     */
    public void setBestValueLabel(String bestValueLabel) {
        this.bestValueLabel = bestValueLabel;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public void setHeaderTextColor(String headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public void setLoginButtonText(String loginButtonText) {
        this.loginButtonText = loginButtonText;
    }

    public void setMembershipTitle(String membershipTitle) {
        this.membershipTitle = membershipTitle;
    }

    public void setDisclaimerTextColor(String disclaimerTextColor) {
        this.disclaimerTextColor = disclaimerTextColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setLoginHeader(String loginHeader) {
        this.loginHeader = loginHeader;
    }

    /**
     * Overwrites the default button text with whatever is passed, null included.
     */
    public void setRestorePurchaseButtonText(String restorePurchaseButtonText) {
        this.restorePurchaseButtonText = restorePurchaseButtonText;
    }
}

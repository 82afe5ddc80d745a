/*
 * Holds the text, colours and button titles for a call-to-action block, plus a nested metering
 * object, as plain fields with getters and setters. Nothing is checked or converted: colours and
 * the register flag stay strings, and any field left unset is null.
 */
package core2.maz.com.core2.data.model;

public class CtaModel {

    /**
     * androidSub1Type and androidSub2Type have getters but no setters, so they cannot be given
     * values through this class's methods.
     */
    private String androidSub1Type;

    /**
     * Kept as a string rather than a boolean, so callers must interpret its text themselves.
     */
    private String registerRequired;

    private String androidSub2Type;

    private ViewModel metering;

    private String bgColor;

    private String completedText;

    private String remainingText;

    private String fullText;

    private String lockedText;

    private String sub1Text;

    private String sub2Text;

    private String textColor;

    private String buttonColor;

    private String lockedSub1Text;

    /**
     * The two button titles, like the two sub types, have no setters and stay null unless set
     * another way.
     */
    private String sub1ButtonTitle;

    private String sub2ButtonTitle;

    public String getAndroidSub1Type() {
        return androidSub1Type;
    }

    public String getAndroidSub2Type() {
        return androidSub2Type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getCompletedText() {
        return completedText;
    }

    public String getFullText() {
        return fullText;
    }

    public String getLockedSub1Text() {
        return lockedSub1Text;
    }

    public String getLockedText() {
        return lockedText;
    }

    public ViewModel getMetering() {
        return metering;
    }

    public String getRegisterRequired() {
        return registerRequired;
    }

    public String getRemainingText() {
        return remainingText;
    }

    public String getSub1ButtonTitle() {
        return sub1ButtonTitle;
    }

    public String getSub1Text() {
        return sub1Text;
    }

    public String getSub2ButtonTitle() {
        return sub2ButtonTitle;
    }

    public String getSub2Text() {
        return sub2Text;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Setters cover every field except the two sub types and the two button titles.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setCompletedText(String completedText) {
        this.completedText = completedText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setLockedSub1Text(String lockedSub1Text) {
        this.lockedSub1Text = lockedSub1Text;
    }

    public void setLockedText(String lockedText) {
        this.lockedText = lockedText;
    }

    public void setMetering(ViewModel metering) {
        this.metering = metering;
    }

    public void setRegisterRequired(String registerRequired) {
        this.registerRequired = registerRequired;
    }

    public void setRemainingText(String remainingText) {
        this.remainingText = remainingText;
    }

    public void setSub1Text(String sub1Text) {
        this.sub1Text = sub1Text;
    }

    public void setSub2Text(String sub2Text) {
        this.sub2Text = sub2Text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}

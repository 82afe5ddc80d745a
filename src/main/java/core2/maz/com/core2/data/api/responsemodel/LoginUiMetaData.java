/*
 * Groups the login UI configuration: shared colors and URLs, the barrier header text, and one
 * section for each login screen or step. The sections are the registration wall, first save,
 * existing subscriber, new subscription, after a new subscription purchase, and after an existing
 * subscriber logs in. Callers fetch a section and then read its fields, so each getter returns
 * null for a section that was never set.
 */
package core2.maz.com.core2.data.api.responsemodel;

import core2.maz.com.core2.data.model.UnifiedLoginColor;
import core2.maz.com.core2.data.model.UnifiedLoginUrls;

public class LoginUiMetaData {
    /**
     * Several accessor names differ from their fields: colors is read through
     * getUnifiedLoginColor, urls through getUnifiedLoginUrls and afterNewSubPur through
     * getAfterNewSubPurchaseResponseModel. Anything that maps by field name sees the short names.
     */
    private UnifiedLoginColor colors;
    private RegisterResponseModel registrationWall;
    private String barrierHeaderText;
    private FirstSaveResponseModel firstSave;
    private ExistingSubscriberResponseModel existingSubscriber;
    private AfterNewSubPurchaseResponseModel afterNewSubPur;
    /**
     * Unlike the other sections, newSub has a getter but no setter.
     */
    private NewSubResponse newSub;
    private UnifiedLoginUrls urls;
    private AfterExistSubLoginResponseModel afterExistSubLogin;

    public UnifiedLoginColor getUnifiedLoginColor() {
        return colors;
    }

    public void setUnifiedLoginColor(UnifiedLoginColor colors) {
        this.colors = colors;
    }

    public UnifiedLoginUrls getUnifiedLoginUrls() {
        return urls;
    }

    public void setUnifiedLoginUrls(UnifiedLoginUrls urls) {
        this.urls = urls;
    }

    public RegisterResponseModel getRegistrationWall() {
        return registrationWall;
    }

    public void setRegistrationWall(RegisterResponseModel registrationWall) {
        this.registrationWall = registrationWall;
    }

    public String getBarrierHeaderText() {
        return barrierHeaderText;
    }

    public void setBarrierHeaderText(String barrierHeaderText) {
        this.barrierHeaderText = barrierHeaderText;
    }

    public AfterNewSubPurchaseResponseModel getAfterNewSubPurchaseResponseModel() {
        return afterNewSubPur;
    }

    public void setAfterNewSubPurchaseResponseModel(AfterNewSubPurchaseResponseModel afterNewSubPur) {
        this.afterNewSubPur = afterNewSubPur;
    }

    public NewSubResponse getNewSub() {
        return newSub;
    }

    public FirstSaveResponseModel getFirstSaveResponseModel() {
        return firstSave;
    }

    public void setFirstSaveResponseModel(FirstSaveResponseModel firstSave) {
        this.firstSave = firstSave;
    }

    public ExistingSubscriberResponseModel getExistingSubscriberResponseModel() {
        return existingSubscriber;
    }

    public void setExistingSubscriberResponseModel(ExistingSubscriberResponseModel existingSubscriber) {
        this.existingSubscriber = existingSubscriber;
    }

    public AfterExistSubLoginResponseModel getAfterExistSubLoginResponseModel() {
        return afterExistSubLogin;
    }

    public void setAfterExistSubLoginResponseModel(AfterExistSubLoginResponseModel afterExistSubLogin) {
        this.afterExistSubLogin = afterExistSubLogin;
    }
}

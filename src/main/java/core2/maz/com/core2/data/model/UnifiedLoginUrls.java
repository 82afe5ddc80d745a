/*
 * Holds the terms-of-use and privacy-policy strings, which can only be read through getters.
 */
package core2.maz.com.core2.data.model;

public class UnifiedLoginUrls {
    private String termsOfUse;
    private String privacyPolicy;

    public String getTermsOfUse() {
        return termsOfUse;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}

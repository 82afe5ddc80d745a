/*
 * Read-only holder for consent screen text (header_text, submit_text) and a nested PrivacyData.
 * toString prints all three, shows null for absent values and relies on PrivacyData's own
 * toString.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class GdprData {

    private String header_text;

    private String submit_text;

    private PrivacyData privacy;

    public String getHeader_text() {
        return header_text;
    }

    public String getSubmit_text() {
        return submit_text;
    }

    public PrivacyData getPrivacy() {
        return privacy;
    }

    @Override
    public String toString() {
        return "GdprData{" +
                "header_text='" + header_text + '\'' +
                ", submit_text='" + submit_text + '\'' +
                ", privacy=" + privacy +
                '}';
    }
}

/*
 * Holds three read-only PrivacyItemData sections: partner, third_party and maz. toString nests
 * each section's own toString and prints null for any missing section.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class PrivacyData {

    private PrivacyItemData partner;

    private PrivacyItemData third_party;

    private PrivacyItemData maz;

    public PrivacyItemData getPartner() {
        return partner;
    }

    public PrivacyItemData getThird_party() {
        return third_party;
    }

    public PrivacyItemData getMaz() {
        return maz;
    }

    @Override
    public String toString() {
        return "PrivacyData{" +
                "partner=" + partner +
                ", third_party=" + third_party +
                ", maz=" + maz +
                '}';
    }
}

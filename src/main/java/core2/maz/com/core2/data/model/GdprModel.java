/*
 * Serializable pair of GDPR consent flags.
 */
package core2.maz.com.core2.data.model;

import java.io.Serializable;

public class GdprModel implements Serializable {
    private Boolean partner;
    private Boolean third_party;

    /**
     * Each argument is unboxed, so a null argument throws NullPointerException; a false argument
     * leaves its field null, so toString prints null rather than false.
     */
    public GdprModel(Boolean partner, Boolean third_party) {

        if (partner)
            this.partner = true;
        if (third_party)
            this.third_party = true;
    }

    @Override
    public String toString() {
        return "GdprModel{" +
                "partner=" + partner +
                ", third_party=" + third_party +
                '}';
    }
}

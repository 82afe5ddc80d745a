/*
 * Holds a read-only identifier and float price like IAPModel, but is not Serializable. toString
 * prints both, quotes the identifier and shows a missing one as null.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class IAPModelResponse {

    private String identifier;
    private float price;

    public String getIdentifier() {
        return identifier;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "IAPModelResponse{" +
                "identifier='" + identifier + '\'' +
                ", price=" + price +
                '}';
    }
}

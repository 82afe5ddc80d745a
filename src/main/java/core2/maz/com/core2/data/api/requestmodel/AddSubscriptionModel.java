/*
 * Carries a subscription's provider, type, e-mail and id, each set on its own. It has no getters,
 * so outside code sees the fields only through toString or a reflection-based serializer.
 */
package core2.maz.com.core2.data.api.requestmodel;

public class AddSubscriptionModel {
    private String provider;
    private String type;
    private String subscriptionEmail;
    private String subscriptionId;

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubscriptionEmail(String subscriptionEmail) {
        this.subscriptionEmail = subscriptionEmail;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Quotes each field and prints 'null' for any field never set.
     */
    @Override
    public String toString() {
        return "AddSubscriptionModel{" +
                "provider='" + provider + '\'' +
                ", type='" + type + '\'' +
                ", subscriptionEmail='" + subscriptionEmail + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                '}';
    }
}

package core2.maz.com.core2.data.api.responsemodel;

// a subscription of the WSS user, e.g. a linked print subscription
public class SubscriptionResponseModel {
    private String subscriptionId;
    private String provider;
    private String type;
    private String product;
    private String status;
    private String expirationDate;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getStatus() {
        return status;
    }
}

package core2.maz.com.core2.data.model;

/**
 * What the user was looking at when a subscription offer was opened, for the purchase's analytics.
 */
public class SubscriptionInfo {
    private String identifier;
    private String categoryName;
    private String screenName;
    private float price;

    public SubscriptionInfo(String identifier, String categoryName, String screenName, float price) {
        this.identifier = identifier;
        this.categoryName = categoryName;
        this.screenName = screenName;
        this.price = price;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getScreenName() {
        return screenName;
    }

    public float getPrice() {
        return price;
    }
}

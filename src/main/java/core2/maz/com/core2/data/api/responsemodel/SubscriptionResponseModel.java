package core2.maz.com.core2.data.api.responsemodel;

/**
 * A subscription the WSS lists for its user; the app only counts the active ones it is given.
 */
public class SubscriptionResponseModel {
}

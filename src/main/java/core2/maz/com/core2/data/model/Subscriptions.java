/*
 * One subscription offer: a title, an int duration and the Android in-app purchase model that
 * getIap returns.
 */
package core2.maz.com.core2.data.model;

import core2.maz.com.core2.data.api.responsemodel.IAPModel;

public class Subscriptions {
    private String title;
    private int duration;
    private IAPModel androidIap;

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public IAPModel getIap() {
        return androidIap;
    }
}

/*
 * Holds an item's access rule as a serializable pair: an int timed value and an in-app purchase
 * model, both fixed at construction.
 */
package core2.maz.com.core2.data.model;

import core2.maz.com.core2.data.api.responsemodel.IAPModel;

import java.io.Serializable;

public class MenuAccess implements Serializable {
    private int timed;
    private IAPModel iap;

    public MenuAccess(int timed, IAPModel iap) {
        this.timed = timed;
        this.iap = iap;
    }

    public int getTimed() {
        return timed;
    }

    public IAPModel getIap() {
        return iap;
    }
}

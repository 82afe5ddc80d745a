/*
 * Serializable access settings that hold a timed int and an IAPModel. The IAPModel is stored in
 * the field androidIap but returned by getIapModel.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.io.Serializable;

public class MenuAccessModel implements Serializable {
    private int timed;
    private IAPModel androidIap;

    public IAPModel getIapModel() {
        return androidIap;
    }

    public int getTimed() {
        return timed;
    }
}

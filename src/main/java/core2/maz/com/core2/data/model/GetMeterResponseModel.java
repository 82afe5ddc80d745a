/*
 * Serializable result of a meter request: a success flag, false by default, and the MeterModel it
 * carried, null until set; toString embeds the meters object's own toString.
 */
package core2.maz.com.core2.data.model;

import java.io.Serializable;

public class GetMeterResponseModel implements Serializable {
    private boolean success;
    private MeterModel meters;

    public boolean isSuccess() {
        return success;
    }

    public MeterModel getMeters() {
        return meters;
    }

    public void setMeters(MeterModel meters) {
        this.meters = meters;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "GetMeterResponseModel{" +
                "success=" + success +
                ", meters=" + meters +
                '}';
    }
}

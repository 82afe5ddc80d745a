/*
 * Adds the meters to the credentials BaseModel fills in on construction.
 */
package core2.maz.com.core2.data.model;

public class SaveMeterRequestModel extends BaseModel {
    private MeterModel meters;

    public void setMeters(MeterModel meters) {
        this.meters = meters;
    }
}

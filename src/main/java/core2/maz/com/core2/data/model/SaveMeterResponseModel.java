/*
 * Holds only a success flag, false unless the field is set.
 */
package core2.maz.com.core2.data.model;

public class SaveMeterResponseModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}

/*
 * Non-serializable counterpart of MenuAccessModel whose iapModel field matches its getter name.
 * toString prints timed and the IAPModelResponse's own toString.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class MenuAccessModelResponse {
    private int timed;
    private IAPModelResponse iapModel;

    public IAPModelResponse getIapModel() {
        return iapModel;
    }

    public int getTimed() {
        return timed;
    }

    @Override
    public String toString() {
        return "MenuAccessModelResponse{" +
                "timed=" + timed +
                ", iapModel=" + iapModel +
                '}';
    }
}

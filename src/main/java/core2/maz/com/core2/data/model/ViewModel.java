package core2.maz.com.core2.data.model;

/**
 * The metering block of {@link CtaModel} (JSON key "metering"): the number of items a reader may view for free.
 */
public class ViewModel {
    private int views;

    public int getViews() {
        return views;
    }
}

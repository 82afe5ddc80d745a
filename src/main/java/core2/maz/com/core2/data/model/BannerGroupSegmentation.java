package core2.maz.com.core2.data.model;

/**
 * Class For Single Banner Segmentation
 */
public class BannerGroupSegmentation {

    /**
     * All Platform segmentation
     */
    private BannerSegment all;

    /**
     * All Logged In subscription segmentation
     */
    private BannerSegment logged_in;

    /**
     * All Logged out subscription segmentation
     */
    private BannerSegment logged_out;

    /**
     * Non Subscriber segmentation
     */
    private BannerSegment non_sub;

    /**
     * Subscription segmentation
     */
    private BannerSegment sub;

    /**
     * There are no setters and no initial values, so each getter returns null unless something
     * fills the field.
     */
    public BannerSegment getAll() {
        return all;
    }

    public BannerSegment getLogged_in() {
        return logged_in;
    }

    public BannerSegment getLogged_out() {
        return logged_out;
    }

    public BannerSegment getNon_sub() {
        return non_sub;
    }

    public BannerSegment getSub() {
        return sub;
    }

}

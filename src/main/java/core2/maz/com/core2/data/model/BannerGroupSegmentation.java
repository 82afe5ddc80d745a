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

    /**
     * Whether the banner of this name is shown on Android: listed for all users, or for users signed in (or
     * not), or for subscribers (or not).
     */
    public boolean isShown(String bannerName, boolean loggedIn, boolean subscriber) {
        return lists(all, bannerName) || lists(loggedIn ? logged_in : logged_out, bannerName) || lists(subscriber ? sub : non_sub, bannerName);
    }

    private static boolean lists(BannerSegment segment, String bannerName) {
        return segment != null && segment.getGoogle() != null && segment.getGoogle().contains(bannerName);
    }
}

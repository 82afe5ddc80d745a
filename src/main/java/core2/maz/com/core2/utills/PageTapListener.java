package core2.maz.com.core2.utills;

// a tap on a page thumbnail
public interface PageTapListener {
    /**
     * Gets the tapped thumbnail's position.
     */
    void pageTapCallback(int position);
}

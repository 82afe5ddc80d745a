/*
 * Holds one list of strings per store platform (google, roku, amazon, apple), read only through
 * getters; the fields are package-private with no setters, and a list never assigned comes back as
 * null.
 */
package core2.maz.com.core2.data.model;

import java.util.ArrayList;

/**
 * To Handle Banner Segmentation.
 */

public class BannerSegment {

    /**
     * Android property
     */
    ArrayList<String> google;

    /**
     * Roku property
     */
    ArrayList<String> roku;

    /**
     * Amazon property
     */
    ArrayList<String> amazon;

    /**
     * apple property
     */
    ArrayList<String> apple;

    public ArrayList<String> getAmazon() {
        return amazon;
    }

    public ArrayList<String> getApple() {
        return apple;
    }

    public ArrayList<String> getGoogle() {
        return google;
    }

    public ArrayList<String> getRoku() {
        return roku;
    }

}

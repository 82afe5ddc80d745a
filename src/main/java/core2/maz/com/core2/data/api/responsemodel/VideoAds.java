/*
 * Mutable holder of three string settings for video ads, each with a plain getter and setter;
 * every field starts as null.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class VideoAds {
    private String videoAdtype;
    private String android;
    private String vidParameter;

    public String getAndroid() {
        return android;
    }

    public String getVidParameter() {
        return vidParameter;
    }

    public String getVideoAdtype() {
        return videoAdtype;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setVidParameter(String vidParameter) {
        this.vidParameter = vidParameter;
    }

    public void setVideoAdtype(String videoAdtype) {
        this.videoAdtype = videoAdtype;
    }

    @Override
    public String toString() {
        // Lists all three fields in quotes for logging; a null field prints as the word null.
        return "VideoAds{" +
                "videoAdtype='" + videoAdtype + '\'' +
                ", android='" + android + '\'' +
                ", vidParameter='" + vidParameter + '\'' +
                '}';
    }
}

/*
 * Bundles a PlayBack with a Feed and with volume, logo and gradient settings for the player; the
 * colour getters read from the feed. Each colour getter returns an empty string when
 * AppUtils.isEmpty reports the feed empty, so callers must handle "" before parsing a colour.
 */
package core2.maz.com.core2.features.audioplayer.model;

import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.features.audioplayer.audioutils.DrawableGradient;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ColorUtils;

public class PlayerConfig {
    /**
     * These four fields are package-private, so classes in the model package can read and write
     * them without the setters.
     */
    String logoUrl;
    PlayBack playBack;
    int currentVolume;
    int maxVolume;

    private Feed feed;

    public DrawableGradient gradient;

    public PlayerConfig(PlayBack playBack, Feed feed) {
        this.playBack = playBack;
        this.feed = feed;
    }

    public PlayBack getPlayBack() {
        return playBack;
    }

    public void setPlayBack(PlayBack playBack) {
        this.playBack = playBack;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    //gradient
    public DrawableGradient getGradient() {
        return AudioUtil.getAudioGradient();
    }

    public void setGradient(DrawableGradient gradient) {
        this.gradient = gradient;
    }

    /**
     * In a light colour theme buttons are forced to black, "#000000", whatever the feed says;
     * otherwise the feed's primary colour is used, so a dark theme with primary "#FF0000" returns
     * "#FF0000".
     */
    public String getButtonColor(){
        String color = "";
        if (!AppUtils.isEmpty(this.feed)){
            if(ColorUtils.isLightColorTheme()){
                color = "#000000";
            }else
            color = feed.getPrimaryColor();
        }

        return color;
    }

    public String getTextColor(){
        String color = "";
        if (!AppUtils.isEmpty(this.feed)){
            color = this.feed.getTextColor();
        }

        return color;
    }

    public String getBgColor(){
        String color = "";
        if (!AppUtils.isEmpty(this.feed)){
            color = this.feed.getBgColor();
        }

        return color;
    }

    public String getBorderColor(){
        String color = "";
        if (!AppUtils.isEmpty(this.feed)){
            color = this.feed.getBorderColor();
        }

        return color;
    }
}

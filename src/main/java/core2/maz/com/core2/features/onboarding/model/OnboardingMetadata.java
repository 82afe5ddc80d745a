/*
 * Holds the onboarding settings: colors, skip permission, button title, screen count and screen
 * list. The onboarding activity serializes it with Gson and passes the JSON to the React view as
 * props.
 */
package core2.maz.com.core2.features.onboarding.model;

import java.util.List;

public class OnboardingMetadata {

    private String action;
    private Colors colors;
    /**
     * These are boxed types, so their getters return null when a value was never set.
     */
    private Boolean allowSkip;
    private String buttonTitle;
    private Integer numberOfScreens;
    private List<Screen> screens = null;

    public String getAction() {
        return action;
    }

    public Boolean getAllowSkip() {
        return allowSkip;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public Colors getColors() {
        return colors;
    }

    public Integer getNumberOfScreens() {
        return numberOfScreens;
    }

    public List<Screen> getScreens() {
        return screens;
    }

}

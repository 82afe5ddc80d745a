package core2.maz.com.core2.features.onboarding.model;

/**
 * One page of the onboarding flow, handed to the React Native view as it is.
 */
public class Screen {
    private String title;
    private String text;
    private String image;
}

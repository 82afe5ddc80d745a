/*
 * Holds the six onboarding color settings as strings, exposed through getters only.
 */
package core2.maz.com.core2.features.onboarding.model;

public class Colors {

    /**
     * Gson serializes these fields by name when the onboarding activity passes the metadata to
     * React, so renaming one changes its JSON key.
     */
    private String pageControlUnselectedColor;
    private String pageControlSelectedColor;
    private String btnColor;
    private String btnTitleColor;
    private String titleColor;
    private String descriptionColor;

    public String getPageControlUnselectedColor() {
        return pageControlUnselectedColor;
    }

    public String getPageControlSelectedColor() {
        return pageControlSelectedColor;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnTitleColor() {
        return btnTitleColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

}

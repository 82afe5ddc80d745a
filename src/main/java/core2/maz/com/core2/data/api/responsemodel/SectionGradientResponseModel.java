/*
 * Holds a top and a bottom colour as strings, read through getTop and getBottom. The strings are
 * returned as stored, with no parsing or checking.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class SectionGradientResponseModel {
    private String topColor;
    private String bottomColor;

    public String getBottom() {
        return bottomColor;
    }

    public String getTop() {
        return topColor;
    }

}

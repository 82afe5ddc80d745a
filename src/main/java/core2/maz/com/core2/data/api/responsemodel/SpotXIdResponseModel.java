/*
 * Holds a single string read through getAndroid; it has no setter and stays null until written
 * directly.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class SpotXIdResponseModel {
    private String android;

    public String getAndroid() {
        return android;
    }
}

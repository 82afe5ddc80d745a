/*
 * Read-only settings for the new subscription screen: its own colors and strings bundles plus a
 * header image and its alt tag. There are no setters, and every field stays null until filled.
 */
package core2.maz.com.core2.data.api.responsemodel;

import core2.maz.com.core2.data.model.UnifiedLoginColor;
import core2.maz.com.core2.data.model.UnifiedLoginStrings;

public class NewSubResponse {

    private UnifiedLoginColor colors;
    private UnifiedLoginStrings strings;
    private String headerImage;
    private String headerImageAltTag;

    public UnifiedLoginColor getColors() {
        return colors;
    }

    public UnifiedLoginStrings getStrings() {
        return strings;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getHeaderImageAltTag() {
        return headerImageAltTag;
    }
}

/*
 * The title and description text of one privacy entry, read through getters.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class PrivacyItemData {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

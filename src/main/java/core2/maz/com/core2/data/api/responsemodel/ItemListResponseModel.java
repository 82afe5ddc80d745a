/*
 * A list of item responses; AppFeedManager serializes one to write a section's items to its file.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;

public class ItemListResponseModel {
    private ArrayList<ItemResponseModel> items;

    /**
     * Keeps the given list, not a copy.
     */
    public ItemListResponseModel(ArrayList<ItemResponseModel> items) {
        this.items = items;
    }

    public ArrayList<ItemResponseModel> getItems() {
        return items;
    }
}

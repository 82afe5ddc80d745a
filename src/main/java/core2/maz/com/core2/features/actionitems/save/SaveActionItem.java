package core2.maz.com.core2.features.actionitems.save;

import core2.maz.com.core2.data.model.Menu;

/**
 * A tap on an item's save icon: the item, its place in the list, and whether it is to be removed from the saves.
 */
public class SaveActionItem {
    private final Menu menu;
    private final int location;
    private final boolean isDelete;
    private final boolean isFromCarousel;
    private final boolean isFromDetail;
    private final boolean isFromSavedSection;

    public SaveActionItem(Menu menu, int location, boolean isDelete, boolean isFromCarousel, boolean isFromDetail, boolean isFromSavedSection) {
        this.menu = menu;
        this.location = location;
        this.isDelete = isDelete;
        this.isFromCarousel = isFromCarousel;
        this.isFromDetail = isFromDetail;
        this.isFromSavedSection = isFromSavedSection;
    }

    public Menu getMenu() {
        return menu;
    }

    public int getLocation() {
        return location;
    }

    public boolean isDelete() {
        return isDelete;
    }
}

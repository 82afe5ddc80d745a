package core2.maz.com.core2.features.actionitems.save;

import core2.maz.com.core2.data.model.Menu;

/**
 * A tap on an item's save icon: the item and whether it is to be removed from the saves. Its callers also say
 * where the tap came from (the list position, carousel, detail or saved section); saving does not depend on it.
 */
public class SaveActionItem {
    private final Menu menu;
    private final boolean isDelete;

    public SaveActionItem(Menu menu, int location, boolean isDelete, boolean isFromCarousel, boolean isFromDetail, boolean isFromSavedSection) {
        this.menu = menu;
        this.isDelete = isDelete;
    }

    public Menu getMenu() {
        return menu;
    }

    public boolean isDelete() {
        return isDelete;
    }
}

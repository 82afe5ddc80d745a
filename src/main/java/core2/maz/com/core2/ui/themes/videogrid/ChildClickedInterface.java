package core2.maz.com.core2.ui.themes.videogrid;

import core2.maz.com.core2.data.model.Menu;

// told which card of a video-grid row was tapped
public interface ChildClickedInterface {
    /**
     * Gets the row's item and the tapped card's position.
     */
    void childPosition(Menu parent, int position);
}

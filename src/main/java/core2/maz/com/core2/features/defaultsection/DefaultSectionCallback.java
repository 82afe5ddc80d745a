/*
 * Receives the menu chosen as default and its index in the scanned list.
 */
package core2.maz.com.core2.features.defaultsection;

import core2.maz.com.core2.data.model.Menu;

public interface DefaultSectionCallback {
    void openDefaultSection(Menu menu, int position);
}

/*
 * Ordered identifiers of a section's children; AppFeedManager keeps one per parent, with ROOT for
 * the top sections.
 */
package core2.maz.com.core2.data.model;

import java.util.ArrayList;

public class KeyListModel {
    private ArrayList<String> keyList;

    public ArrayList<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(ArrayList<String> keyList) {
        this.keyList = keyList;
    }
}

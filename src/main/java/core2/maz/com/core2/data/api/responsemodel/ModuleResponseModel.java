/*
 * One titled module with its stories; the module feed answers a list of these.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;

public class ModuleResponseModel {
    private String title;
    private ArrayList<StoryResponseModel> stories;

    public String getTitle() {
        return title;
    }

    public ArrayList<StoryResponseModel> getStories() {
        return stories;
    }
}

/*
 * Pairs a search string with the matching SearchItemResponseModel items. The string is stored in
 * search_string and read through getSearchString; with no setters, both stay null until written
 * directly.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;

public class SearchResponseModel {
    private String search_string;
    private ArrayList<SearchItemResponseModel> content;

    public ArrayList<SearchItemResponseModel> getContent() {
        return content;
    }

    public String getSearchString() {
        return search_string;
    }
}

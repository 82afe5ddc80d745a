/*
 * Wraps a list of SaveArticleResponseModel entries on top of ResponseModel. getContents returns
 * the field named content, and toString labels it "contents"; with no setter, the list stays null
 * until the field is written directly.
 */
package core2.maz.com.core2.data.api.responsemodel;

import core2.maz.com.core2.data.model.ResponseModel;

import java.util.ArrayList;

public class SavedArticlesResponseModel extends ResponseModel {

    private ArrayList<SaveArticleResponseModel> content;

    public ArrayList<SaveArticleResponseModel> getContents() {
        return content;
    }

    @Override
    public String toString() {
        return "SavedArticlesResponseModel{" +
                "contents=" + content +
                '}';
    }



}

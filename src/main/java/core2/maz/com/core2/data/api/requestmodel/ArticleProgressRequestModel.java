/*
 * The body of an article progress request: platform, the user's auth token and progress per key.
 */
package core2.maz.com.core2.data.api.requestmodel;

import core2.maz.com.core2.data.api.responsemodel.ArticleProgressItem;

import java.util.HashMap;

public class ArticleProgressRequestModel {
    private String platform;
    private String auth_token;
    /**
     * Keeps the map passed in, so later changes to it show here.
     */
    private HashMap<String, ArticleProgressItem> progress;

    public ArticleProgressRequestModel(String platform, String auth_token, HashMap<String, ArticleProgressItem> progress) {
        this.platform = platform;
        this.auth_token = auth_token;
        this.progress = progress;
    }
}

/*
 * Wraps the progress map that the progress calls answer; it is null when the answer omits it.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.HashMap;

public class ArticlesProgressResponseModel {
    private HashMap<String, ArticleProgressItem> progress;

    public HashMap<String, ArticleProgressItem> getProgress() {
        return progress;
    }
}

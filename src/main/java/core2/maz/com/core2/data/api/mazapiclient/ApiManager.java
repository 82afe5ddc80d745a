package core2.maz.com.core2.data.api.mazapiclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.requestmodel.ArticleProgressRequestModel;
import core2.maz.com.core2.data.api.responsemodel.ArticlesProgressResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SaveArticleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SavedArticlesResponseModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.utills.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user-sync calls that several screens make, and image downloads.
 */
public class ApiManager {
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static Bitmap getBitmap(String url) throws IOException {
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null)
                throw new IOException(url + ": " + response.code());
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null)
                throw new IOException(url + ": not an image");
            return bitmap;
        }
    }

    // the user's saved items as user sync keeps them; then onLoaded or onFailed, when given
    public static void getSaveArticlesFromServer(Runnable onLoaded, Runnable onFailed) {
        MazConnectAPIClient.getRequest().getSavedArticles(Utils.getUserId(), Utils.getAuthToken())
                .enqueue(new MazConnectAPICallback<SavedArticlesResponseModel>() {
                    @Override
                    public void onSuccess(SavedArticlesResponseModel response) {
                        ArrayList<String> saveList = new ArrayList<>();
                        if (response != null && response.getContents() != null)
                            for (SaveArticleResponseModel item : response.getContents())
                                saveList.add(item.getIdentifier());
                        ApplicationCache.getInstance().setSaveList(saveList);
                        if (onLoaded != null)
                            onLoaded.run();
                    }

                    @Override
                    public void onError(String error) {
                        if (onFailed != null)
                            onFailed.run();
                    }
                });
    }

    /**
     * @param syncAfterSave read the user's whole progress back once it is saved
     */
    public static void callSaveArticlesProgressApi(String userId, ArticleProgressRequestModel model, boolean syncAfterSave) {
        MazConnectAPIClient.getRequest().saveArticlesProgressApi(userId, model).enqueue(new MazConnectAPICallback<ArticlesProgressResponseModel>() {
            @Override
            public void onSuccess(ArticlesProgressResponseModel response) {
                if (syncAfterSave)
                    RememberSpot.getInstance(MyApplication.getAppContext()).callGetArticlesProgressApi(userId,
                            AppConstants.isAmazon ? "amazon_mobile" : "android_mobile", Utils.getAuthToken());
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}

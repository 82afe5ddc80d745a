/*
 * Runs the user-sync calls on saved items and reading progress, and fetches images as bitmaps.
 * Saving, deleting and reading saved items share one single-thread executor, so each blocking call
 * ends before the next one starts. The answer, the user's whole save list, is posted to the main
 * thread, where it replaces the cached ids and items before the fragment and the refresh callback
 * run. The progress save is enqueued on Retrofit instead.
 */
package core2.maz.com.core2.data.api.mazapiclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.requestmodel.ArticleProgressRequestModel;
import core2.maz.com.core2.data.api.responsemodel.ArticlesProgressResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SaveArticleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SavedArticlesResponseModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.save.SaveUtils;
import core2.maz.com.core2.features.feedrefresh.RefreshMazIdFeed;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.utills.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

/**
 * The user-sync calls that several screens make, and image downloads.
 */
public class ApiManager {
    private static final OkHttpClient httpClient = new OkHttpClient();
    // the calls on the saves run one after the other, in the order made: a read after a save has it
    private static final Executor saveCalls = Executors.newSingleThreadExecutor();

    /**
     * Blocks the calling thread until the image is read, so it belongs off the main thread. A
     * non-2xx answer or a missing body throws with the url followed by the status, such as ":
     * 404". Bytes that BitmapFactory cannot decode also throw. The try block closes the response
     * on every path.
     */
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

    /**
     * @param syncAfterSave read the user's whole progress back once it is saved
     */
    public static void callSaveArticlesProgressApi(String userId, ArticleProgressRequestModel model, boolean syncAfterSave) {
        // Enqueued rather than run on saveCalls, so it is not ordered with the save-list calls;
        // its callback runs on the main thread.
        MazConnectAPIClient.getRequest().saveArticlesProgressApi(userId, model).enqueue(new MazConnectAPICallback<ArticlesProgressResponseModel>() {
            @Override
            public void onSuccess(ArticlesProgressResponseModel response) {
                // The follow-up read asks with the same platform names that BaseModel sends, and
                // it takes the auth token current when the save succeeds.
                if (syncAfterSave)
                    RememberSpot.getInstance(MyApplication.getAppContext()).callGetArticlesProgressApi(userId,
                            AppConstants.isAmazon ? "amazon_mobile" : "android_mobile", Utils.getAuthToken());
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The server answers with the user's full save list, which callSavesApi writes to the cache;
     * no screen is refreshed.
     */
    public static void callSaveArticleApi(String articleId) {
        callSavesApi(MazConnectAPIClient.getRequest().saveArticle(Utils.getUserId(), Utils.getAuthToken(), articleId), null, null);
    }

    public static void callDeleteSavedArticleApi(String articleId) {
        callSavesApi(MazConnectAPIClient.getRequest().deleteSavedArticle(Utils.getUserId(), articleId, Utils.getAuthToken()), null, null);
    }

    /**
     * Reads the user's saved items; then the fragment shows their state and the callback is called.
     */
    public static void getSaveArticlesFromServer(Fragment fragment, RefreshMazIdFeed refreshMazIdFeed) {
        // Fragment and callback may be null, and they run whether or not the read succeeds, so a
        // pending refresh is always finished.
        callSavesApi(MazConnectAPIClient.getRequest().getSavedArticles(Utils.getUserId(), Utils.getAuthToken()), fragment, refreshMazIdFeed);
    }

    // each call answers the user's saves, which the cache keeps on the main thread
    private static void callSavesApi(Call<SavedArticlesResponseModel> call, Fragment fragment, RefreshMazIdFeed refreshMazIdFeed) {
        saveCalls.execute(() -> {
            SavedArticlesResponseModel saves = null;
            try {
                // Runs on the executor's one thread. body() is null for a non-2xx answer, which
                // then leaves the cache unchanged.
                saves = call.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SavedArticlesResponseModel response = saves;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A missing answer or missing contents keeps the previous save list, while an
                // empty list clears it.
                if (response != null && response.getContents() != null)
                    setSaves(response.getContents());
                if (fragment != null)
                    SaveUtils.showSaveState(fragment);
                if (refreshMazIdFeed != null)
                    refreshMazIdFeed.finishMazIdFeedRefresh();
            });
        });
    }

    // a saved item is the feed's item, or one made from the server's data when the feed has none
    private static void setSaves(ArrayList<SaveArticleResponseModel> saves) {
        // Two parallel lists in the server's order, the identifiers and the items shown for them;
        // a duplicate identifier appears twice in both.
        ArrayList<String> saveList = new ArrayList<>();
        ArrayList<Menu> saveItemList = new ArrayList<>();
        Gson gson = new Gson();
        for (SaveArticleResponseModel saved : saves) {
            Menu menu = AppFeedManager.getItem(saved.getIdentifier());
            // The fallback round-trips the save through JSON into an ItemResponseModel, so only
            // fields with matching JSON names carry over and the rest keep their defaults.
            saveItemList.add(menu != null ? menu : new Menu(gson.fromJson(gson.toJson(saved), ItemResponseModel.class)));
            saveList.add(saved.getIdentifier());
        }
        ApplicationCache.getInstance().setSaveList(saveList);
        ApplicationCache.getInstance().setSaveItemList(saveItemList);
    }
}

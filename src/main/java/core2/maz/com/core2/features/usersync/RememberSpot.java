/*
 * Keeps per-item reading and playback progress in a private "RememberSpot" preferences file and
 * keeps it in step with a remote progress service. Each item uses its identifier as the key for
 * progress, plus keys with "duration", "type" and "contentId" suffixes. setRememberSpotForItem
 * writes these keys, updates history and in-progress lists for non-"fake" items, then posts capped
 * progress to the server. syncData pulls server progress back, sending pdf/apdf pages to a
 * separate preferences file and broadcasting "sync-complete". The getters parse the stored strings
 * back to floats, and mapOldData rescales existing entries in place.
 */
package core2.maz.com.core2.features.usersync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.requestmodel.ArticleProgressRequestModel;
import core2.maz.com.core2.data.api.responsemodel.ArticleProgressItem;
import core2.maz.com.core2.data.api.responsemodel.ArticlesProgressResponseModel;
import core2.maz.com.core2.data.model.Item;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RememberSpot {
    /**
     * Singleton cache: the context passed on the first getInstance call is kept for the life of
     * the process, and later arguments are ignored.
     */
    private static RememberSpot mInstance;
    private SharedPreferences rememberSpot;
    private Context context;

    public RememberSpot(Context context) {
        this.context = context;
        // The file name must match the one opened in callGetArticlesProgressApi, which writes
        // synced values through its own lookup rather than this field.
        rememberSpot = context.getSharedPreferences("RememberSpot",
                Context.MODE_PRIVATE);
    }

    public static RememberSpot getInstance(Context context) {
        if (mInstance == null)
            mInstance = new RememberSpot(context);
        return mInstance;
    }

    /**
     * Linear scan for the first Menu whose identifier equals contentId. A miss also returns 0, so
     * "not found" and "first item" give the same result.
     */
    private int getPositionFromList(List<Menu> items, String contentId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier().equals(contentId)) {
                return i;
            }
        }
        return 0;
    }

    private void sendUserSyncRequestForItem(Menu item,float value, float duration,String contentId) {
        // Zero or negative progress is never sent to the server.
        if (value > 0) {
            if (!AppUtils.isEmpty(item)) {
                String userId = Utils.getUserId();
                String t = String.valueOf(value);
                String d = String.valueOf(duration);
                String identifer = item.getIdentifier();
                String dataType;
                // Maps the item type to the server's data type. "web" is reported as "article",
                // and any type not listed falls through to "vid".
                switch (item.getType()) {
                    case "audio":
                        dataType = "audio";
                        break;
                    case "article":
                        dataType = "article";
                        break;
                    case "web":
                        dataType = "article";
                        break;
                    case "pdf":
                        dataType = "pdf";
                        break;
                    case "apdf":
                        dataType = "apdf";
                        break;
                    case "fake":
                        dataType = "fake";
                        break;
                    default:
                        dataType = "vid";
                        break;
                }
                ArticleProgressItem articleProgressItem = new ArticleProgressItem(t, d, dataType, identifer,contentId);
                // The request carries a single entry, keyed by the item identifier.
                HashMap<String, ArticleProgressItem> listItems = new HashMap<String, ArticleProgressItem>();
                listItems.put(item.getIdentifier(), articleProgressItem);
                String platform = AppConstants.isAmazon ? "amazon_mobile" : "android_mobile";
                ArticleProgressRequestModel model = new ArticleProgressRequestModel(platform, Utils.getAuthToken(), listItems);
                ApiManager.callSaveArticlesProgressApi(userId, model, false);
            }
        }
    }

    /**
     * The callback runs asynchronously, and both outcomes only log. Local preferences change only
     * on a non-empty success.
     */
    public void callGetArticlesProgressApi(String userId, String platform, String authToken) {
        MazConnectAPIClient.getRequest().getArticlesProgressApi(userId, platform, authToken).enqueue(new MazConnectAPICallback<ArticlesProgressResponseModel>() {
            @Override
            public void onError(String reason) {
                Log.e(this.getClass().getSimpleName(), "onError");
            }

            @Override
            public void onSuccess(ArticlesProgressResponseModel responseModel) {
                Log.e(this.getClass().getSimpleName(), "onSuccess Response");
                if (!AppUtils.isEmpty(responseModel) && !AppUtils.isEmpty(responseModel.getProgress())) {
                    Iterator<Map.Entry<String, ArticleProgressItem>> iterator = responseModel.getProgress().entrySet().iterator();
                    SharedPreferences.Editor editor = context.getSharedPreferences("RememberSpot",
                            Context.MODE_PRIVATE).edit();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ArticleProgressItem> entry = iterator.next();
                        String key = entry.getKey();
                        ArticleProgressItem articleProgressItem = entry.getValue();

                        // PDF progress is stored as an int page under "page"+key+".pdf" in another
                        // preferences file. The server value is parsed as a double and truncated,
                        // so "12.7" becomes page 12. The continue skips the remove below, so these
                        // entries stay in the response map.
                        if("pdf".equalsIgnoreCase(articleProgressItem.getType()) || "apdf".equalsIgnoreCase(articleProgressItem.getType())){
                            SharedPreferences.Editor pdfEditor = context.getSharedPreferences(AppConstants.PDF_SHARED_PREFERENC_KEY,
                                    Context.MODE_PRIVATE).edit();
                            pdfEditor.putInt("page"+key+".pdf", (int) Double.parseDouble(articleProgressItem.getP()));
                            pdfEditor.commit();
                            continue;
                        }

                        String type = articleProgressItem.getType();

                        // Only "fake" entries carry a contentId, matching what getRememberSpotData
                        // and getCurrentItemPosition read back.
                        if(null != type
                                && type.equals("fake")){
                            editor.putString(key+"contentId",articleProgressItem.getContentId());
                        }



                        // The server's p becomes the local progress value and t the duration, both
                        // kept as strings for the parseFloat readers.
                        editor.putString(key, articleProgressItem.getP());
                        editor.putString(key + "duration", articleProgressItem.getT());
                        iterator.remove();
                    }
                    // A single commit covers all non-pdf entries, and the broadcast below follows
                    // it so receivers see the new values.
                    editor.commit();

                    Intent intent = new Intent("sync-complete");
                    intent.putExtra("message", "syncDone");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Removes all four per-item keys. An empty item still commits an empty edit.
     */
    public void clearRememeberedData(Menu item) {
        SharedPreferences.Editor editor = rememberSpot.edit();
        if (!AppUtils.isEmpty(item)) {
            editor.remove(item.getIdentifier());
            editor.remove(item.getIdentifier() + "duration");
            editor.remove(item.getIdentifier()+"contentId");
            editor.remove(item.getIdentifier()+"type");
        }
        editor.commit();
    }
    /**
     * Reads the "fake" item's stored contentId, defaulting to "0", and resolves it to a list
     * index. Both a missing item and an unmatched id give 0.
     */
    public int getCurrentItemPosition(List<Menu> items,Menu fakeItem){
        if (!AppUtils.isEmpty(fakeItem)) {
             String contentId = rememberSpot.getString(fakeItem.getIdentifier()
                    +"contentId", "0");
             return getPositionFromList(items,contentId);
        }
        return 0;
    }

    public float getCurrentTimeInSeconds(Menu item) {
        if (!AppUtils.isEmpty(item)) {
            String identifer = item.getIdentifier();
            String time = rememberSpot.getString(identifer, "0");
            // Returns the raw stored progress. A missing key yields 0 through the "0" default.
            return Float.parseFloat(time);
        }
        return 0;
    }

    public float getPercentage(Menu item) {
        float percentage = 0;
        if (!AppUtils.isEmpty(item)) {
            // For these types the stored value is treated as a fraction and capped at 1.
            // "gallery", "video" and "hpub" are matched case-sensitively, while "article" and
            // "web" ignore case.
            if(!AppUtils.isEmpty(item.getType()) && (item.getType().equals("gallery") || item.getType().equalsIgnoreCase("article") ||
                            item.getType().equalsIgnoreCase("web") || item.getType().equals("video") || item.getType().equals("hpub"))) {
                percentage = Float.parseFloat(rememberSpot.getString(item.getIdentifier(), "0"));
                if (percentage > 1) {
                    percentage = 1;
                }
            }
            else{
                // Other types divide stored time by stored duration. For example, t=30 and d=120
                // give 0.25, and t=150 and d=120 are capped to 1. A duration of 0 leaves the
                // percentage at 0.
                String identifier = item.getIdentifier();
                String duration = rememberSpot.getString(identifier + "duration", "0");
                float d = Float.parseFloat(duration);
                String time = rememberSpot.getString(identifier, "0");
                float t = Float.parseFloat(time);
                if (d != 0) {
                    percentage = t / d;
                    if (percentage > 1) {
                        percentage = 1;
                    }
                }
            }
        }
        return percentage;
    }

    /**
     * Bundles the raw progress (p) and duration (t) for an item. contentId stays null unless the
     * type is "fake".
     */
    public RememberSpotData getRememberSpotData(Menu item) {
        RememberSpotData data = new RememberSpotData();
        String identifer = item.getIdentifier();
        float p = Float.parseFloat(rememberSpot.getString(identifer, "0"));
        float t = Float.parseFloat(rememberSpot.getString(identifer + "duration", "0"));
        String type = item.getType();
        String contentId = null;
        if (type.equals("fake")) {
            contentId = rememberSpot.getString(identifer+"contentId", "0");
        }
        data.setRememberSpotData(p, t,type,identifer,contentId);
        return data;
    }

    /**
     * Rewrites each stored item as time = progress × duration, converting millisecond durations
     * for "vid" items to seconds.
     */
    public void mapOldData() {
        Map<String, ?> list = rememberSpot.getAll();
        SharedPreferences.Editor editor = rememberSpot.edit();
        for (Map.Entry<String, ?> entry : list.entrySet()) {
            // Suffix keys are skipped so that only base identifier keys drive the conversion.
            if (entry.getKey().endsWith("duration")
                    || entry.getKey().endsWith("contentId")
                    ||entry.getKey().endsWith("type"))
                continue;
            Item item = AppFeedManager.getItem(entry.getKey());
            if (item != null) {
                String type = item.getType();
                if (type != null && !type.equals("web")) {
                    float p = Float.parseFloat(rememberSpot.getString(item.getIdentifier(), "0"));
                    // A value of 1 or more resets to 0, so finished items start over.
                    if (p >= 1.0) {
                        p = 0;
                    }
                    // A missing duration defaults to 10.
                    float duration = Float.parseFloat(rememberSpot.getString(item.getIdentifier() + "duration", "10"));
                    // "vid" durations are divided by 1000, so 90000 becomes 90.
                    if (type.equals("vid")) {
                        duration = duration / 1000;
                    }
                    int time = 0;
                    if (duration > 0) {
                        // Truncated to an int. For example, p=0.5 and duration=90 store "45", and
                        // the duration is stored as "90.0".
                        time = (int) (p * duration);
                    }
                    editor.putString(item.getIdentifier(), String.valueOf(time));
                    editor.putString(item.getIdentifier() + "duration", String.valueOf(duration));
                    editor.putString(item.getIdentifier()+"type",item.getType());
                    // Each item is committed on its own inside the loop.
                    editor.commit();
                }
            }
        }
    }

    /**
     * Order: local write and commit first, then history and progress lists for non-"fake" items,
     * an audio broadcast, and finally the remote sync.
     */
    public void setRememberSpotForItem(Menu item, float progress, float duration, String contentId) {
        SharedPreferences.Editor editor = rememberSpot.edit();
        if (!AppUtils.isEmpty(item)) {
            editor.putString(item.getIdentifier(), String.valueOf(progress));
            editor.putString(item.getIdentifier() + "duration", String.valueOf(duration));
            editor.putString(item.getIdentifier()+"type",item.getType());

            if(null != item.getType()
                    && item.getType().equals("fake")){
                editor.putString(item.getIdentifier()+"contentId",contentId);
            }
        }
        editor.commit();
        if(!"fake".equalsIgnoreCase(item.getType())) {
            MazIdUtils.addHistoryItem(item);

            // If progress is below duration the item is added to the in-progress list; if it
            // reaches or passes duration the item is removed. For example, 120 of 120 removes it.
            if (Float.compare(progress, duration) < 0) {
                MazIdUtils.addProgressItem(item);
            } else if (Float.compare(progress, duration) >= 0) {
                MazIdUtils.removeProgressItem(item);
            }
        }

        // Only audio items raise the "Audio_Maz_Id_Feed" local broadcast.
        if("audio".equalsIgnoreCase(item.getType())) {
            Intent intent = new Intent("Audio_Maz_Id_Feed");
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
        }

        // Only the server copy is capped; the local value keeps the uncapped progress. For
        // example, 130 against a duration of 120 sends 120.
        progress = progress > duration ? duration : progress;
        sendUserSyncRequestForItem(item,progress,duration,contentId);
    }

    public void syncData() {
        String userId, authToken;
        userId = Utils.getUserId();
        authToken = Utils.getAuthToken();
        // Sync runs only when both the user id and the auth token are non-empty; otherwise nothing
        // happens.
        if (!userId.equals("") && !authToken.equals("")) {
            String platform = AppConstants.isAmazon ? "amazon_mobile" : "android_mobile";
            callGetArticlesProgressApi(userId, platform, authToken);
        }
    }

    /**
     * Plain holder filled by getRememberSpotData: p comes from the base key, t from the "duration"
     * key.
     */
    class RememberSpotData {
        String identifer;
        float p;
        float t;
        String type;
        String contentId;

        void setRememberSpotData(float p, float t,String type,String identifer,String contentId) {
            this.p = p;
            this.t = t;
            this.type = type;
            this.identifer = identifer;
            this.contentId = contentId;
        }
    }

}

package core2.maz.com.core2.features.actionitems.save;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.responsemodel.SaveArticleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SavedArticlesResponseModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The user's saved items, kept on the server; their identifiers are in {@link ApplicationCache#getSaveList()}.
 */
public class SaveUtils {

    public static boolean isSaved(String identifier) {
        ArrayList<String> saveList = ApplicationCache.getInstance().getSaveList();
        return saveList != null && saveList.contains(identifier);
    }

    // the icon is filled for a saved item
    public static void handleSaveStatus(Menu menu, ImageView ivSave, Context context) {
        ivSave.setSelected(isSaved(menu.getIdentifier()));
    }

    // only a user (signed in or temporary) has saves
    public static void hideSaveIcon(ImageView ivSave) {
        if (!Utils.isAnyTypeUserExist())
            ivSave.setVisibility(View.GONE);
    }

    /**
     * Saves the item, or removes it from the saves when it is saved or the action says so; the fragment's list
     * then shows the item's new state.
     */
    public static void onSavedIconClickEvent(Context context, Fragment fragment, SaveActionItem saveActionItem) {
        Menu menu = saveActionItem.getMenu();
        if (menu == null || !Utils.isAnyTypeUserExist())
            return;
        Call<SavedArticlesResponseModel> call = saveActionItem.isDelete() || isSaved(menu.getIdentifier())
                ? MazConnectAPIClient.getRequest().deleteSavedArticle(Utils.getUserId(), menu.getIdentifier(), Utils.getAuthToken())
                : MazConnectAPIClient.getRequest().saveArticle(Utils.getUserId(), Utils.getAuthToken(), menu.getIdentifier());
        call.enqueue(new MazConnectAPICallback<SavedArticlesResponseModel>() {
            @Override
            public void onSuccess(SavedArticlesResponseModel response) {
                ArrayList<String> saveList = new ArrayList<>();
                if (response != null && response.getContents() != null)
                    for (SaveArticleResponseModel saved : response.getContents())
                        saveList.add(saved.getIdentifier());
                ApplicationCache.getInstance().setSaveList(saveList);
                View view = fragment.getView();
                RecyclerView list = view == null ? null : view.findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() != null)
                    list.getAdapter().notifyItemChanged(saveActionItem.getLocation());
            }

            @Override
            public void onError(String error) {
                AppUtils.showToast(error);
            }
        });
    }
}

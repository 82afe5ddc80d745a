package core2.maz.com.core2.features.actionitems.save;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;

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
     * Saves the item, or removes it from the saves when it is saved or the action says so; the fragment's section
     * then shows the item's new state.
     */
    public static void onSavedIconClickEvent(Context context, Fragment fragment, SaveActionItem saveActionItem) {
        Menu menu = saveActionItem.getMenu();
        if (menu == null || !Utils.isAnyTypeUserExist())
            return;
        if (saveActionItem.isDelete() || isSaved(menu.getIdentifier()))
            ApiManager.callDeleteSavedArticleApi(menu.getIdentifier());
        else
            ApiManager.callSaveArticleApi(menu.getIdentifier());
        ApiManager.getSaveArticlesFromServer(fragment, null);
    }

    // a carousel's page is shown by its carousel
    public static void showSaveState(Fragment fragment) {
        Fragment section = fragment instanceof SectionFragment ? fragment : fragment.getParentFragment();
        if (section instanceof SectionFragment)
            ((SectionFragment) section).refreshRows();
    }
}

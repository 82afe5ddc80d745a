/*
 * Shows one article in a WebView, with the item and its sibling list taken from the fragment
 * arguments. The page's HTML is fetched asynchronously and loaded with the content URL as base. If
 * the fetch or the body read fails, a cached copy is used, and failing that the WebView loads the
 * URL itself. Every link the page tries to follow goes to the deep-link handler instead. onResume
 * and onPause bracket an analytics timing pair and set or clear the current item title.
 */
package core2.maz.com.core2.ui.themes.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.autocache.AutoCacheUtils;
import core2.maz.com.core2.features.deeplink.DeepLinkUtils;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.MainActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * An article: its title over its content page, fetched from the server; a link in the page opens what it names.
 * The article view is timed while it is on screen.
 */
public class DetailViewFragment extends Fragment {
    private static final String KEY_MENU = "menu";
    private static final String KEY_MENUS = "menus";
    private static final String KEY_IS_SAVED = "isComingFromSave";
    private Menu menu;
    private ArrayList<Menu> menus;
    private boolean isSaved;
    private WebView webView;

    /**
     * Stored in a Bundle so the values outlive recreation of the fragment; Menu and each element
     * of the list must be Serializable for putSerializable.
     */
    public static DetailViewFragment newInstance(Menu menu, ArrayList<Menu> menus, boolean isComingFromSave) {
        DetailViewFragment fragment = new DetailViewFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_MENU, menu);
        arguments.putSerializable(KEY_MENUS, menus);
        arguments.putBoolean(KEY_IS_SAVED, isComingFromSave);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_view, container, false);
        menu = (Menu) requireArguments().getSerializable(KEY_MENU);
        // The unchecked cast relies on newInstance having stored an ArrayList<Menu> under this
        // key.
        menus = (ArrayList<Menu>) requireArguments().getSerializable(KEY_MENUS);
        isSaved = requireArguments().getBoolean(KEY_IS_SAVED);
        ((TextView) view.findViewById(R.id.detailTitle)).setText(menu.getTitle());
        webView = view.findViewById(R.id.detailWebView);
        // The client must be set before any content loads, or link taps would navigate inside the
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The cast requires the host activity to be MainActivity.
                DeepLinkUtils.handleDeeplink((MainActivity) getActivity(), request.getUrl().toString());
                // Returning true means the WebView never loads the URL itself, for any link,
                // including plain web links.
                return true;
            }
        });
        // The request completes later on the callback, by which time webView is already assigned.
        MazConnectAPIClient.getRequest().getContent(menu.getContentUrl()).enqueue(new MazConnectAPICallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    // string() reads the whole body into memory and can throw. Passing the content
                    // URL as base lets relative links and resources in the HTML resolve against
                    // it.
                    webView.loadDataWithBaseURL(menu.getContentUrl(), response.string(), "text/html", "utf-8", null);
                } catch (IOException e) {
                    // A body that cannot be read takes the same fallback path as a failed request.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // The cached copy is preferred over a second network load. Only when there is none
                // does the WebView fetch the URL directly.
                String page = AutoCacheUtils.getCachedPage(menu);
                if (page != null)
                    webView.loadDataWithBaseURL(menu.getContentUrl(), page, "text/html", "utf-8", null);
                else
                    webView.loadUrl(menu.getContentUrl());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only while the article is on screen and cleared in onPause.
        PersistentManager.setItemTitle(menu.getTitle());
        // The start and end events form a pair. The locked state is worked out again at each end
        // rather than stored.
        GoogleAnalyaticHandler.setArticleViewStartTimeEvent(PurchaseHelper.getInstance().isLocked(menu), menu, isSaved, false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        GoogleAnalyaticHandler.setArticleViewEndTimeEvent(PurchaseHelper.getInstance().isLocked(menu), isSaved, false, false);
        PersistentManager.setItemTitle("");
    }

    public RefreshModel getDisplayedItems() {
        // The parent is looked up by the article's identifier. The refresh callback goes back,
        // closing the article instead of rebuilding it.
        return new RefreshModel(null, menus, AppFeedManager.getParent(menu.getIdentifier()),
                section -> requireActivity().onBackPressed());
    }
}

/*
 * Builds a tabbed screen from the feed's top sections. onCreate gives each section index a
 * fragment stack, seeded with that section's theme fragment, and SectionsPagerAdapter always shows
 * the top of each stack. pushFragment and onBackPressed change the current tab's stack and then
 * call notifyDataSetChanged; getItemPosition answers POSITION_NONE for a fragment that is no
 * longer on top, so the pager rebuilds that page. A second pager shows the banners that pass the
 * feed's segmentation for the user's sign-in and subscription state, and reports the banner in
 * view when a page is selected and on each resume. While the screen is resumed, the feed-refreshed
 * broadcast shows the new items.
 */
package core2.maz.com.core2.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Banner;
import core2.maz.com.core2.data.model.BannerGroupSegmentation;
import core2.maz.com.core2.data.model.BannerSegment;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.deeplink.DeepLinkUtils;
import core2.maz.com.core2.features.feedrefresh.NewItemDisplayUtils;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.adapter.BannerViewPagerAdapter;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * The feed's banners over its top sections as tabs; each tab keeps a stack of the sections opened in it.
 */
public class MainActivity extends AppCompatActivity {
    public static String audioIdentifier;
    public ViewPager viewPager;
    public ViewPager customViewPager;
    public TabLayout tabLayout;
    /**
     * Keyed by tab position, from 0 to sections.size() - 1. After onCreate no stack is empty,
     * because back only pops when a stack holds more than one fragment; getItem peeks, and peek on
     * an empty stack would throw.
     */
    public HashMap<Integer, Stack<Fragment>> mStacks = new HashMap<>();
    private ArrayList<Menu> sections;
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Set in setUpBanners during onCreate; onResume reads it, so onCreate must have run to its end
     * first.
     */
    private BannerViewPagerAdapter bannerAdapter;
    // a refresh while the app is in front: the pill offers the current section's new items
    private final BroadcastReceiver feedRefreshed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ClassCastException or NullPointerException from showing the new items is
            // printed, so a refresh can't crash the screen.
            try {
                NewItemDisplayUtils.showNewItems(MainActivity.this);
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        sections = AppFeedManager.getTopMenus();
        // With no top menus the pager has zero tabs, and the banner adapter is given a null
        // section.
        if (sections == null)
            sections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            Stack<Fragment> stack = new Stack<>();
            stack.push(ThemeUtils.getThemeFragment(sections.get(i), i));
            mStacks.put(i, stack);
        }
        sectionsPagerAdapter = new SectionsPagerAdapter();
        viewPager.setAdapter(sectionsPagerAdapter);
        // This creates the tabs from getPageTitle, so it has to run before setSavedTabIcon, which
        // reads them through getTabAt.
        tabLayout.setupWithViewPager(viewPager);
        setSavedTabIcon();
        customViewPager = findViewById(R.id.customViewPager);
        setUpBanners();
        MazIdUtils.callMazIdFeedApis();
        // the link the app was started with opens once the feed is shown, not again when the screen is recreated
        if (savedInstanceState == null && getIntent().getBooleanExtra("deeplinkAction", false))
            viewPager.post(() -> DeepLinkUtils.handleDeeplink(this, getIntent().getStringExtra("actionUrl")));
    }

    // the tab of the saved items shows the feed's saved icons that DownloadService keeps, filled while selected
    private void setSavedTabIcon() {
        File saved = new File(FileManager.getFolderOnExternalDirectory("saved_images"), "saved.png");
        File filled = new File(FileManager.getFolderOnExternalDirectory("saved_filled_images"), "saved_filled.png");
        // Both images are needed; if either is missing, every tab keeps its default look.
        if (!saved.exists() || !filled.exists())
            return;
        for (int i = 0; i < sections.size(); i++) {
            ArrayList<Menu> children = AppFeedManager.getMenus(sections.get(i).getIdentifier());
            // A section qualifies when it is itself a save-type feed, or when its first child is
            // one.
            if (MazIdUtils.isMazIdFeedTypeSave(sections.get(i)) || (children != null && !children.isEmpty() && MazIdUtils.isMazIdFeedTypeSave(children.get(0)))) {
                StateListDrawable icon = new StateListDrawable();
                // Order matters: a StateListDrawable uses the first state set that matches, and
                // the empty set matches every state, so the selected image has to be added first.
                icon.addState(new int[]{android.R.attr.state_selected}, Drawable.createFromPath(filled.getPath()));
                icon.addState(new int[]{}, Drawable.createFromPath(saved.getPath()));
                // Tab i belongs to section i, because the tabs come from an adapter whose count is
                // sections.size().
                tabLayout.getTabAt(i).setIcon(icon);
            }
        }
    }

    // the banners this user is to see
    private void setUpBanners() {
        Feed feed = CachingManager.getAppFeed();
        ArrayList<Banner> banners = new ArrayList<>();
        // When the feed has no segmentation, every banner is shown.
        if (feed != null && feed.getBanners() != null)
            for (Banner banner : feed.getBanners())
                if (feed.getBannerSegmentation() == null || isShown(feed.getBannerSegmentation(), banner.getName(),
                        PersistentManager.isUserAuthenticationDone(), PurchaseHelper.getInstance().hasSubscription()))
                    banners.add(banner);
        // 94dp tall on phones and 225dp otherwise, converted to pixels.
        customViewPager.getLayoutParams().height = Math.round(AppUtils.dipToPixels(this, AppUtils.isSmartPhone(this) ? 94 : 225));
        // The pager is hidden when no banner passes.
        customViewPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        bannerAdapter = new BannerViewPagerAdapter(banners, this, sections.isEmpty() ? null : sections.get(0));
        customViewPager.setAdapter(bannerAdapter);
        customViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bannerAdapter.sendBannerVisibleEventToMParticle(position);
            }
        });
    }

    /**
     * Whether the banner of this name is shown on Android: listed for all users, or for users signed in (or
     * not), or for subscribers (or not).
     */
    static boolean isShown(BannerGroupSegmentation segmentation, String bannerName, boolean loggedIn, boolean subscriber) {
        // A banner shows if any of the three groups lists it. For example, a banner listed only in
        // logged_out is hidden for a signed-in non-subscriber (not in all, logged_in or non_sub)
        // and shown once that user signs out.
        return lists(segmentation.getAll(), bannerName) || lists(loggedIn ? segmentation.getLogged_in() : segmentation.getLogged_out(), bannerName)
                || lists(subscriber ? segmentation.getSub() : segmentation.getNon_sub(), bannerName);
    }

    private static boolean lists(BannerSegment segment, String bannerName) {
        // A missing segment, or one without a Google list, counts as not listing the banner.
        return segment != null && segment.getGoogle() != null && segment.getGoogle().contains(bannerName);
    }

    // each visit counts the banner in view once
    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdapter.getCount() > 0) {
            // The adapter's list is reset before sending, so the banner in view is reported again
            // on this visit.
            bannerAdapter.restBannerListVariable();
            bannerAdapter.sendBannerVisibleEventToMParticle(customViewPager.getCurrentItem());
        }
        // Registered here and unregistered in onPause, so a refresh reaches this screen only while
        // it is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(feedRefreshed, new IntentFilter(AppFeedManager.ACTION_FEED_REFRESHED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedRefreshed);
    }

    // shows the fragment on top of the current tab's stack
    public void pushFragment(Fragment fragment) {
        // Calling notify after the push makes getItemPosition return POSITION_NONE for the
        // fragment that was on top, so the pager replaces it with the new one.
        mStacks.get(viewPager.getCurrentItem()).push(fragment);
        sectionsPagerAdapter.notifyDataSetChanged();
    }

    public static void callInternalWebActivity(String url, MainActivity activity, String title) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, url).putExtra(WebViewActivity.EXTRA_TITLE, title));
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The stack is null when there are no tabs. When the stack holds only its root fragment,
        // back leaves the screen.
        Stack<Fragment> stack = mStacks.get(viewPager.getCurrentItem());
        if (stack != null && stack.size() > 1) {
            stack.pop();
            sectionsPagerAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    private class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        SectionsPagerAdapter() {
            // Only the page in view is resumed; the other loaded pages stay started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The pager calls this whenever it creates a page, including after POSITION_NONE, so
            // the current top of the stack is always what appears.
            return mStacks.get(position).peek();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Matches by identity against each stack's top; a fragment that has been popped or
            // covered gets POSITION_NONE and is removed.
            for (Stack<Fragment> stack : mStacks.values()) {
                if (stack.peek() == object)
                    return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Equals the number of stacks, since onCreate makes one stack per section.
            return sections.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sections.get(position).getTitle();
        }
    }
}

package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * The feed's top sections as tabs; each tab keeps a stack of the sections opened in it.
 */
public class MainActivity extends AppCompatActivity {
    public static String audioIdentifier;
    public ViewPager viewPager;
    public ViewPager customViewPager;
    public TabLayout tabLayout;
    public HashMap<Integer, Stack<Fragment>> mStacks = new HashMap<>();
    private ArrayList<Menu> sections;
    private SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.mainToolbar));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        sections = AppFeedManager.getTopMenus();
        if (sections == null)
            sections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            Stack<Fragment> stack = new Stack<>();
            stack.push(ThemeUtils.getThemeFragment(sections.get(i), i));
            mStacks.put(i, stack);
        }
        sectionsPagerAdapter = new SectionsPagerAdapter();
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    // shows the fragment on top of the current tab's stack
    public void pushFragment(Fragment fragment) {
        mStacks.get(viewPager.getCurrentItem()).push(fragment);
        sectionsPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    // the account entry: sign in, or log out when signed in
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        menu.clear();
        menu.add(android.view.Menu.NONE, R.id.menu_account, android.view.Menu.NONE, PersistentManager.isUserAuthenticationDone() ? R.string.menu_log_out : R.string.menu_sign_in)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PersistentManager.isUserAuthenticationDone())
            AppUtils.logout();
        else
            startActivity(new Intent(this, LoginActivity.class));
        invalidateOptionsMenu();
        return true;
    }

    @Override
    public void onBackPressed() {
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
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mStacks.get(position).peek();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            for (Stack<Fragment> stack : mStacks.values()) {
                if (stack.peek() == object)
                    return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sections.get(position).getTitle();
        }
    }
}

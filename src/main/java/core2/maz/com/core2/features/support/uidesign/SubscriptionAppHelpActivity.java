/*
 * Hosts either subscription help or app help on one screen. onCreate binds the toolbar views and
 * reads the intent flag, then styles the toolbar, logs a screen view and loads the fragment. Those
 * last three all depend on isSubscription, so getArguments must run before them.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ColorUtils;

public class SubscriptionAppHelpActivity extends AppCompatActivity {


    @BindView(R.id.toolbarContainer)
    Toolbar toolbarContainer;
    @BindView(R.id.toolBarClose)
    MazImageView toolBarClose;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * Defaults to true: with no "subscriptionHelp" extra, the subscription help is shown.
     */
    private boolean isSubscription = true;

    private void getArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("subscriptionHelp")) {
                isSubscription = intent.getBooleanExtra("subscriptionHelp", false);
            }
        }
    }

    private void init() {
        Fragment fragment = isSubscription ? new SubscriptionHelpFragment() : new AppHelpFragment();
        loadHelpFragment(fragment);
    }


    private void loadHelpFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentContainer, fragment);
        // Commits even if state has already been saved, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry, even though the help forms contain edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_app_help);
        ButterKnife.bind(this);
        getArguments();
        setToolbar();
        logGAScreenEvent();
        init();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the saved bundle after super leaves nothing to restore on recreation, so the
        // fragment that init adds is the only one.
        outState.clear();
    }

    private void setToolbar() {
        AppUtils.setToolBarAndStatusBarColor(toolbarContainer, this);
        setSupportActionBar(toolbarContainer);
        if (getSupportActionBar() != null) {
            // Blanks the action bar title; tvToolbarTitle shows the title instead.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
        tvToolbarTitle.setText(getString(isSubscription ? R.string.kSubscriptionsHelp : R.string.kAppHelp));
        ColorUtils.setLightThemeColors(tvToolbarTitle, toolBarClose, null, null);
    }

    private void logGAScreenEvent() {
        String eventAction = getString(isSubscription ? R.string.kSubscriptionsHelp : R.string.kAppHelp);
        // Logs the same string as the toolbar title, for example kAppHelp when the flag is false.
        GoogleAnalyaticHandler.logScreenView(eventAction, "");
    }

    @OnClick(R.id.toolBarClose)
    public void onClick(View view) {
        if (view.getId() == R.id.toolBarClose) {
            finish();
        }
    }
}

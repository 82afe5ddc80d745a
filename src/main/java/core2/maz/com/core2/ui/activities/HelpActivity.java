/*
 * Shows the HelpPagerAdapter pages in a pager; the done button clears the app-updated flag that
 * SplashActivity checks, then opens MainActivity.
 */
package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import core2.maz.com.core2.R;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.adapter.HelpPagerAdapter;

/**
 * The tour of what is new, shown once after an app update; then the main screen.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ViewPager helpPager = findViewById(R.id.helpPager);
        helpPager.setAdapter(new HelpPagerAdapter(this));
        findViewById(R.id.helpDone).setOnClickListener(v -> {
            // Clearing the flag first means the next start skips this tour.
            PersistentManager.setIsAppUpdated(false);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the tour from the back stack, so Back from the main screen does
            // not return to it.
            finish();
        });
    }
}

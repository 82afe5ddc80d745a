package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Subscriptions;
import core2.maz.com.core2.features.onboarding.OnBoardingUtils;

import java.util.ArrayList;

/**
 * The feed's subscription offers. After the onboarding, "Not now" (shown when the onboarding allows a skip)
 * ends it and opens the main screen.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        ArrayList<String> offers = new ArrayList<>();
        for (Subscriptions subscription : CachingManager.getAppFeed().getSubscriptions())
            offers.add(subscription.getTitle() + "  " + subscription.getIap().getPrice());
        ((ListView) findViewById(R.id.subscriptionList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, offers));
        boolean fromReact = getIntent().getBooleanExtra("from_react", false);
        View notNow = findViewById(R.id.subscriptionNotNow);
        notNow.setVisibility(!fromReact || getIntent().getBooleanExtra("allow_skip", false) ? View.VISIBLE : View.GONE);
        notNow.setOnClickListener(v -> {
            if (fromReact) {
                OnBoardingUtils.INSTANCE.setOnBoardingStateToSeen();
                startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
            }
            finish();
        });
    }
}

/*
 * Lists the paid offers: the item's own product first when it has one, then every feed
 * subscription. addOffer appends each label to offers and its product to products together, so one
 * list position indexes both. The longest subscription is highlighted when there are several. A
 * tap records the offer for analytics and starts the store purchase; on completion the purchase is
 * logged and the screen finishes with RESULT_OK. showTexts then applies the feed's texts and
 * colours, the CTA note, restore and sign-in, and the "Not now" button ends the onboarding flow.
 */
package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.IAPModel;
import core2.maz.com.core2.data.api.responsemodel.SubscriptionUiMetaData;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.CtaModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.SubscriptionInfo;
import core2.maz.com.core2.data.model.Subscriptions;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.analytics.GoogleAnalyticConstant;
import core2.maz.com.core2.features.onboarding.OnBoardingUtils;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.features.usersync.PurchaseSynUtils;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.ui.themes.videogrid.CtaUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;

/**
 * The feed's subscription offers, in the feed's texts and colours; opened for a locked item, also the item's own
 * product and the CTA's word on the free access used up. An offer goes to the store; restore and sign-in are
 * at hand. After the onboarding, "Not now" (shown when the onboarding allows a skip) ends it and opens the main
 * screen.
 */
public class SubscriptionActivity extends AppCompatActivity {
    public static final String KEY_IDENTIFIER = "identifier";
    /**
     * Runs parallel to the adapter's labels: entry i is the product behind row i.
     */
    private final ArrayList<IAPModel> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // With no metadata a default object stands in; colour skips any colour it returns as null.
        SubscriptionUiMetaData ui = CachingManager.getSubscriptionUiMetaData() == null ? new SubscriptionUiMetaData()
                : CachingManager.getSubscriptionUiMetaData();
        // Assumes the app feed is loaded; only its CTA may be missing.
        CtaModel cta = CachingManager.getAppFeed().getCtaModel() == null ? new CtaModel() : CachingManager.getAppFeed().getCtaModel();
        Menu item = AppFeedManager.getItem(getIntent().getStringExtra(KEY_IDENTIFIER));
        ArrayList<String> offers = new ArrayList<>();
        if (item != null && item.getMenuAccess() != null && item.getMenuAccess().getIap() != null)
            addOffer(offers, orDefault(cta.getLockedText(), getString(R.string.grid_buy)), item.getMenuAccess().getIap());
        // Either 0 or 1: rows below this index are single-item purchases, the rest are
        // subscriptions.
        int singles = offers.size();
        ArrayList<Subscriptions> subscriptions = CachingManager.getAppFeed().getSubscriptions();
        int best = -1;
        int longest = 0;
        for (Subscriptions subscription : subscriptions) {
            // The comparison is strict, so on a tie the first subscription wins. For example, with
            // one single offer and durations 1, 12, 12, best becomes 1 and then 2, and the third
            // subscription doesn't replace it. If no duration is above 0, best stays -1 and
            // nothing is highlighted.
            if (subscription.getDuration() > longest) {
                longest = subscription.getDuration();
                best = offers.size();
            }
            addOffer(offers, subscription.getTitle(), subscription.getIap());
        }
        // the longest subscription is the best value, when there is a choice
        int bestOffer = subscriptions.size() > 1 ? best : -1;
        ListView list = findViewById(R.id.subscriptionList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, offers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The best-value label is appended to the highlighted row at display time, so
                // offers itself stays unchanged.
                row.setText(offers.get(position) + (position == bestOffer ? "  " + ui.getBestValueLabel() : ""));
                // The highlighted row takes the highlight colour in place of the button colour.
                colour(row, ui.getButtonTextColor(), position == bestOffer ? ui.getHighlightColor() : ui.getButtonColor());
                return row;
            }
        });
        // the offer picked is kept for the purchase's analytics, sent once the store completes it
        list.setOnItemClickListener((parent, view, position, id) -> {
            IAPModel offer = products.get(position);
            // When no item was passed, the identifier is recorded as empty.
            PersistentManager.setSubscriptionInfo(new SubscriptionInfo(item == null ? "" : item.getIdentifier(),
                    GoogleAnalyticConstant.SUBSCRIPTION_CATEGORY, GoogleAnalyticConstant.SUB_WINDOW, offer.getPrice()));
            PurchaseHelper.getInstance().purchase(this, offer.getIdentifier(), () -> {
                // The row's position picks the event: an item purchase below singles, a
                // subscription otherwise.
                if (position < singles)
                    GoogleAnalyaticHandler.purchaseLogEvent(offer.getIdentifier());
                else
                    GoogleAnalyaticHandler.subscriptionLogEvent(offer.getIdentifier(), getIntent().getBooleanExtra("from_react", false));
                // Tells the caller the purchase completed.
                setResult(RESULT_OK);
                finish();
            });
        });
        showTexts(ui, cta, item);
        boolean fromReact = getIntent().getBooleanExtra("from_react", false);
        View notNow = findViewById(R.id.subscriptionNotNow);
        // Hidden only when opened from the onboarding without allow_skip; shown everywhere else.
        notNow.setVisibility(!fromReact || getIntent().getBooleanExtra("allow_skip", false) ? View.VISIBLE : View.GONE);
        notNow.setOnClickListener(v -> {
            if (fromReact) {
                OnBoardingUtils.INSTANCE.setOnBoardingStateToSeen();
                // Passes on the intent's extras, so a link the app was started with still reaches
                // the main screen.
                startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
            }
            finish();
        });
    }

    private void addOffer(ArrayList<String> offers, String label, IAPModel iap) {
        // The label and the store price, two spaces apart.
        offers.add(label + "  " + PurchaseHelper.getPrice(iap));
        products.add(iap);
    }

    private void showTexts(SubscriptionUiMetaData ui, CtaModel cta, Menu item) {
        // Background only: a null text colour keeps colour from casting the root to TextView.
        colour(findViewById(R.id.subscriptionRoot), null, ui.getBgColor());
        ImageCoverHandler.loadImage(null, ui.getHeaderImageUrl(), findViewById(R.id.subscriptionHeaderImage));
        TextView title = findViewById(R.id.subscriptionTitle);
        if (!AppUtils.isEmpty(ui.getMembershipTitle()))
            title.setText(ui.getMembershipTitle());
        colour(title, ui.getHeaderTextColor(), null);
        TextView ctaText = findViewById(R.id.subscriptionCta);
        // A timed item shows its counter. Otherwise the used-up text appears only when metering
        // exists and no free views remain, and that view is logged.
        if (item != null && PurchaseHelper.getInstance().isTimed(item)) {
            CtaUtils.showCounterForLockedFeedGrid(item, ctaText, true, this);
        } else if (item != null && MeteringManager.isMeteringExist() && MeteringManager.getRemaningFreeAccessCount() == 0) {
            ctaText.setVisibility(View.VISIBLE);
            ctaText.setText(orDefault(cta.getCompletedText(), getString(R.string.paywall_meter_over)));
            GoogleAnalyaticHandler.meteringExpiredViewLogEvent(item.getIdentifier());
        }
        Button restore = findViewById(R.id.subscriptionRestore);
        restore.setText(ui.getRestorePurchaseButtonText());
        restore.setOnClickListener(v -> {
            // The server's purchase list is fetched only when some user exists; the print
            // subscription is checked every time.
            if (Utils.isAnyTypeUserExist())
                PurchaseSynUtils.callGetPurchasesMadeByUser(false);
            PurchaseHelper.getInstance().checkPrintSubscription(this);
            Toast.makeText(this, R.string.paywall_restoring, Toast.LENGTH_SHORT).show();
        });
        Button login = findViewById(R.id.subscriptionLogin);
        if (!AppUtils.isEmpty(ui.getLoginButtonText()))
            login.setText(ui.getLoginButtonText());
        if (!AppUtils.isEmpty(ui.getLoginHeader()))
            ((TextView) findViewById(R.id.subscriptionLoginHeader)).setText(ui.getLoginHeader());
        login.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        // A signed-in user sees neither the sign-in button nor its header.
        int signedIn = PersistentManager.isUserAuthenticationDone() ? View.GONE : View.VISIBLE;
        login.setVisibility(signedIn);
        findViewById(R.id.subscriptionLoginHeader).setVisibility(signedIn);
        for (View button : new View[]{restore, login, findViewById(R.id.subscriptionNotNow)})
            colour(button, ui.getButtonTextColor(), ui.getButtonColor());
    }

    private static String orDefault(String text, String defaultText) {
        return AppUtils.isEmpty(text) ? defaultText : text;
    }

    // the feed's colours, where it gives them
    private static void colour(View view, String textColor, String backgroundColor) {
        if (textColor != null)
            ((TextView) view).setTextColor(CachingManager.getColor(textColor));
        if (backgroundColor != null)
            view.setBackgroundColor(CachingManager.getColor(backgroundColor));
    }
}

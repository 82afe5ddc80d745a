/*
 * Shows the GDPR consent screen from the cached texts and stores the user's choices. onCreate
 * fills each block through show and starts the boxes from the stored consents. Send stays enabled
 * only while the partner box is ticked, unless only the third-party consent is asked. A tap on
 * Send writes the consents and finishes with RESULT_OK.
 */
package core2.maz.com.core2.features.gdpr;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.responsemodel.GdprData;
import core2.maz.com.core2.data.api.responsemodel.PrivacyItemData;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.managers.PersistentManager;

/**
 * The GDPR consent of the feed's texts: the partner consent (needed to go on) and the optional third-party one;
 * with extra "type" 2 only the third-party one is asked. Stores the choices and returns RESULT_OK.
 */
public class DataPrivacyActivity extends AppCompatActivity {
    public static final int TYPE_THIRD_PARTY = 2;
    CheckBox partner;
    CheckBox thirdParty;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_privacy);
        GdprData gdpr = CachingManager.getGdprData();
        boolean thirdPartyOnly = getIntent().getIntExtra("type", 0) == TYPE_THIRD_PARTY;
        ((TextView) findViewById(R.id.gdprHeader)).setText(gdpr.getHeader_text());
        partner = findViewById(R.id.gdprPartner);
        thirdParty = findViewById(R.id.gdprThirdParty);
        submit = findViewById(R.id.gdprSubmit);
        // The MAZ block passes no description view, so its description is appended to its title.
        show(gdpr.getPrivacy().getMaz(), findViewById(R.id.gdprMaz), null);
        // In third-party-only mode the partner block gets null, so its box and text are hidden.
        show(thirdPartyOnly ? null : gdpr.getPrivacy().getPartner(), partner, findViewById(R.id.gdprPartnerText));
        show(gdpr.getPrivacy().getThird_party(), thirdParty, findViewById(R.id.gdprThirdPartyText));
        partner.setChecked(PersistentManager.isGdprConsent());
        thirdParty.setChecked(PersistentManager.isThirdPartyGdprConsent());
        submit.setText(gdpr.getSubmit_text());
        // For example, with the partner consent stored as false in normal mode, Send starts
        // disabled until the box is ticked.
        submit.setEnabled(thirdPartyOnly || partner.isChecked());
        partner.setOnCheckedChangeListener((button, checked) -> submit.setEnabled(checked));
        submit.setOnClickListener(v -> {
            // The hidden partner box is not written back, so its stored consent stays as it was.
            if (!thirdPartyOnly)
                PersistentManager.setGdprConsent(partner.isChecked());
            PersistentManager.setThirdPartyGdprConsent(thirdParty.isChecked());
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * A null item hides the title and its description view alike. Otherwise the description goes
     * into its own view or, when there is none, onto the title after a line break.
     */
    private static void show(PrivacyItemData item, TextView title, TextView description) {
        title.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (description != null)
            description.setVisibility(title.getVisibility());
        if (item == null)
            return;
        title.setText(item.getTitle());
        if (description != null)
            description.setText(item.getDescription());
        else
            title.append("\n" + item.getDescription());
    }
}

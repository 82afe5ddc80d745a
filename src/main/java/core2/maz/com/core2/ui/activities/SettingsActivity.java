/*
 * onCreate binds one click handler to all six rows and hides the CCPA and legal rows when
 * ApplicationCache has no data for them. onResume sets the country and login labels each time the
 * screen returns, including after the country picker or the login screen. onActivityResult stores
 * the picked code before that onResume runs, so the new country appears at once.
 */
package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.responsemodel.Ccpa;
import core2.maz.com.core2.data.api.responsemodel.Legal;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Country;
import core2.maz.com.core2.features.support.uidesign.SubscriptionAppHelpActivity;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.LocationUtils;
import core2.maz.com.core2.utills.SettingUtils;

/**
 * Help, the feed's privacy (CCPA) and legal entries, the country and the account.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to tell the country picker's result apart.
     */
    private static final int REQUEST_COUNTRY = 1;
    private TextView country;
    private TextView login;
    private Ccpa ccpa;
    private Legal legal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        country = findViewById(R.id.settingsCountry);
        login = findViewById(R.id.settingsLogin);
        // One listener serves every row; onClick tells them apart by view id.
        for (int id : new int[]{R.id.settingsAppHelp, R.id.settingsSubscriptionHelp, R.id.settingsCountry,
                R.id.settingsCcpa, R.id.settingsLegal, R.id.settingsLogin})
            findViewById(id).setOnClickListener(this);
        ccpa = ApplicationCache.getInstance().getCcpa();
        legal = ApplicationCache.getInstance().getLegal();
        TextView ccpaView = findViewById(R.id.settingsCcpa);
        TextView legalView = findViewById(R.id.settingsLegal);
        // A row set to GONE gets no clicks, so onClick reads ccpa and legal only when they are
        // present.
        if (ccpa != null)
            ccpaView.setText(ccpa.getCcpaMessage() + "\n" + getString(R.string.txt_email_us));
        else
            ccpaView.setVisibility(View.GONE);
        if (legal != null)
            legalView.setText(legal.getLegalLabel());
        else
            legalView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored code is looked up in the country map; a code not in the map, e.g. "XK", is
        // shown as it is after the label.
        Country picked = LocationUtils.getCountryMap().get(PersistentManager.getCountryCode());
        country.setText(getString(R.string.txt_country) + ": " + (picked == null ? PersistentManager.getCountryCode() : picked.getName()));
        // Rechecked on each resume, so coming back from a successful login shows the logout label.
        login.setText(PersistentManager.isUserAuthenticationDone() ? R.string.txt_logout : R.string.txt_login);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingsAppHelp:
            case R.id.settingsSubscriptionHelp:
                // Both help rows open the same screen; the extra is true only for the subscription
                // row.
                startActivity(new Intent(this, SubscriptionAppHelpActivity.class)
                        .putExtra("subscriptionHelp", view.getId() == R.id.settingsSubscriptionHelp));
                break;
            case R.id.settingsCountry:
                startActivityForResult(new Intent(this, SearchCountryActivity.class), REQUEST_COUNTRY);
                break;
            case R.id.settingsCcpa:
                SettingUtils.sendEmail(this, ccpa.getCcpaMailId());
                break;
            case R.id.settingsLegal:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(legal.getLegalUrl())));
                break;
            case R.id.settingsLogin:
                if (PersistentManager.isUserAuthenticationDone()) {
                    // The screen stays in front after logout, so onResume is called directly to
                    // refresh the labels.
                    AppUtils.logout();
                    onResume();
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("is_comimg_from_setting", true));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the stored code unchanged; with RESULT_OK the intent must carry
        // the "alpha2" extra.
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK)
            PersistentManager.setCountryCode(data.getStringExtra("alpha2"));
    }
}

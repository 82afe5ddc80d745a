/*
 * Screen that takes an email and a PIN, checks them locally, sends the user through
 * DataPrivacyActivity when consent is missing, then validates the subscription with the BConnect
 * API and adds it to the signed-in account. Control runs doneCalled, optionally
 * DataPrivacyActivity (request 616), callValidateSubscription, validateSub, then addSub directly
 * for an authenticated user or LoginActivity (request 1), onActivityResult and addSubscription for
 * one who is not. On success addSub stores the subscription and the next validation date, returns
 * RESULT_OK and finishes. The entered values live in emailId and pinString so they survive the
 * login round trip. The right button is disabled while a request runs and re-enabled on each error
 * or cancelled login.
 */
package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.apiclient.BConnectAPICallback;
import core2.maz.com.core2.data.api.apiclient.BConnectAPIClient;
import core2.maz.com.core2.data.api.requestmodel.AddSubscriptionModel;
import core2.maz.com.core2.data.api.responsemodel.GdprData;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.ValidationError;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.gdpr.DataPrivacyActivity;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.managers.ValidationManager;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.BConnectPreference;
import core2.maz.com.core2.utills.ColorUtils;
import core2.maz.com.core2.utills.UiUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class BBAnywhereSub extends AppCompatActivity {
    EditText email, pin;
    TextView rightButton, toolbarText, titleText;
    LinearLayout bbBg;
    ProgressBar progressBar;
    /**
     * Set in doneCalled and reused by addSubscription after login returns, so doneCalled must run
     * first.
     */
    String emailId;
    String pinString;
    private BConnectPreference bConnectPreference;
    /**
     * Read from BConnectPreference right before addSub, which sends them with the add request.
     */
    String userId;
    String userKey;

    /**
     * Public with a View argument, the signature an XML click handler needs; it finishes without
     * returning a result.
     */
    public void bbDoneCall(View view) {
        finish();
    }

    public void bbNextCall(View view) {
        doneCalled();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbanywhere_sub);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppUtils.setToolBarAndStatusBarColor(toolbar, this);
        setSupportActionBar(toolbar);
        // The title is blanked because the toolbar_title TextView shows the text instead.
        getSupportActionBar().setTitle("");
        toolbarText = findViewById(R.id.toolbar_title);
        ImageView backImage = findViewById(R.id.backBBAny);
        rightButton = findViewById(R.id.nextButton);
        initializeView();
        ColorUtils.setLightThemeColors(toolbarText, backImage, null, rightButton);
        // Must follow initializeView, since it writes into toolbarText, rightButton and email.
        handleBloombergUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops the saved view state too, so a recreated screen starts with
        // empty fields.
        outState.clear();
    }

    private void initializeView() {
        email = findViewById(R.id.anywhereEmail);
        pin = findViewById(R.id.pin);
        bbBg = findViewById(R.id.linearBBBg);
        titleText = findViewById(R.id.titleText);
        rightButton = findViewById(R.id.nextButton);
        progressBar = AppUtils.addProgressBar(this);
        // One dp of stroke converted to pixels for the field borders.
        int strokeWidth = (int) AppUtils.dipToPixels(BBAnywhereSub.this, 1);
        int light = Color.parseColor("#F1F1F5");
        int white = Color.parseColor("#FFFFFF");
        int border = Color.parseColor("#E3E3E4");
        int black = Color.parseColor("#000000");
        bbBg.setBackgroundColor(light);
        titleText.setTextColor(black);

        // The cast requires the field's current background to be a GradientDrawable; any other
        // drawable throws ClassCastException here.
        GradientDrawable emailBackground = (GradientDrawable) email.getBackground().getCurrent();
        emailBackground.setStroke(strokeWidth, border);
        emailBackground.setColor(white);
        pin.setHint("APP<GO>PIN");
        GradientDrawable pinBackground = (GradientDrawable) pin.getBackground().getCurrent();
        pinBackground.setStroke(strokeWidth, border);
        pinBackground.setColor(white);


        pin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key or the keyboard's Done action submits the form;
                // returning false leaves the event unconsumed so the system can still apply its
                // default handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    doneCalled();
                }
                return false;
            }
        });
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        // Tints the indeterminate spinner black to match the light theme.
        progressDrawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
    }

    private void handleBloombergUI() {
        bConnectPreference = BConnectPreference.get();
        // An unauthenticated user sees "STEP 1 OF 2" and "Next" because a login step follows; an
        // authenticated one gets the stored email prefilled.
        if (!PersistentManager.isUserAuthenticationDone()) {
            toolbarText.setText("STEP 1 OF 2");
            rightButton.setText("Next");
        } else {
            email.setText(PersistentManager.getFBEmail());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is LoginActivity from validateSub; on success the new credentials are read and
        // the subscription added, otherwise the button is re-enabled so the user can retry.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                userId = bConnectPreference.getUserId();
                userKey = bConnectPreference.getUserKey();
                AppUtils.showProgressBar(progressBar);
                addSubscription();

            } else {
                rightButton.setEnabled(true);
            }
        } else if (requestCode == 616) {
            if (resultCode == RESULT_OK) {
                callValidateSubscription();
            }
        }
    }


    private void doneCalled() {
        emailId = email.getText().toString();
        pinString = pin.getText().toString();

        // When either field is empty, each is checked with validatePrintSubFields; the PIN is
        // checked last, so with both empty both show errors and focus ends on the PIN.
        if (emailId.equals("") || pinString.equals("")) {
            ValidationError validationError = ValidationManager.validatePrintSubFields(emailId);
            if (validationError != null) {
                email.setError(validationError.getValidationMessage());
                email.requestFocus();
            }
            validationError = ValidationManager.validatePrintSubFields(pinString);
            if (validationError != null) {
                pin.setError(validationError.getValidationMessage());
                pin.requestFocus();
            }

        } else {
            // With both fields filled, only the email format is checked; the PIN is sent as typed.
            ValidationError validationError = ValidationManager.validateEmailId(emailId);
            if (validationError != null) {
                email.setError(validationError.getValidationMessage());
                email.requestFocus();
            } else {
                GdprData gdprData = CachingManager.getGdprData();
                boolean isRedirectToDataPrivacy = true;
                Intent intent = new Intent(this, DataPrivacyActivity.class);
                int type = 0;
                // With general consent given or no GDPR data, validation starts directly unless
                // third-party consent is missing and the data lists third-party entries, which
                // opens the privacy screen with TYPE_THIRD_PARTY. With consent missing and data
                // present, the screen opens with type 0.
                if (PersistentManager.isGdprConsent() || AppUtils.isEmpty(gdprData)) {
                    if (!PersistentManager.isThirdPartyGdprConsent() && !AppUtils.isEmpty(gdprData) && !AppUtils.isEmpty(gdprData.getPrivacy()) && !AppUtils.isEmpty(gdprData.getPrivacy().getThird_party())) {
                        type = DataPrivacyActivity.TYPE_THIRD_PARTY;
                    } else {
                        callValidateSubscription();
                        isRedirectToDataPrivacy = false;
                    }
                }
                if (isRedirectToDataPrivacy) {
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 616);
                }

            }
        }
    }

    /**
     * The button is disabled after the request is queued; each error callback enables it again.
     */
    private void callValidateSubscription() {
        AppUtils.showProgressBar(progressBar);
        hideKeyBoard();
        validateSubscription();
        rightButton.setEnabled(false);
    }

    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void validateSubscription() {
        try {
            validateSub();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    private void validateSub() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        final AddSubscriptionModel addSubscriptionModel = new AddSubscriptionModel();
        // The same TERMINAL, DIGITAL, email and PIN model is rebuilt in addSubscription for the
        // post-login add.
        addSubscriptionModel.setProvider("TERMINAL");
        addSubscriptionModel.setType("DIGITAL");
        addSubscriptionModel.setSubscriptionEmail(emailId);
        addSubscriptionModel.setSubscriptionId(pinString);
        BConnectAPIClient.getRequest().validateUserSubscriptions(addSubscriptionModel).enqueue(new BConnectAPICallback<Object>(this) {
            @Override
            public void onSuccess(Object o) {

                Log.d("Success", "onSuccess() called with: o = [" + o + "]");
                AppUtils.showToast("Request: " + addSubscriptionModel.toString() + " Response: " + o.toString());

                // An unauthenticated user logs in first; the spinner is hidden while login is
                // shown and the add resumes in onActivityResult with request 1.
                if (!PersistentManager.isUserAuthenticationDone()) {
                    Intent intent = new Intent(BBAnywhereSub.this, LoginActivity.class);
                    Bundle extra = new Bundle();
                    extra.putBoolean("isFromPrint", true);
                    extra.putBoolean("isRegistrationWall", true);
                    extra.putBoolean("isRegistrationLoginWall", true);
                    intent.putExtras(extra);
                    startActivityForResult(intent, 1);
                    AppUtils.hideProgressBar(progressBar);
                } else {
                    // An authenticated user goes straight to the add, and the spinner stays
                    // visible until addSub answers.
                    userId = bConnectPreference.getUserId();
                    userKey = bConnectPreference.getUserKey();
                    try {
                        addSub(addSubscriptionModel);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                rightButton.setEnabled(true);
                AppUtils.hideProgressBar(progressBar);
                UiUtil.showAlertDialog(BBAnywhereSub.this, error, false);
                Log.d("Error", "onError() called with: errors = [" + error + "]");
            }
        });

    }

    private void addSub(final AddSubscriptionModel addSubscriptionModel) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        BConnectAPIClient.getRequest().addUserSubscriptions(userKey, userId, addSubscriptionModel).enqueue(new BConnectAPICallback<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                Log.d("Success", "onSuccess() called with: o = [" + o + "]");
                AppUtils.showToast("Request: " + addSubscriptionModel.toString() + " Response: " + o.toString());

                AppUtils.hideProgressBar(progressBar);
                try {
                    // Exceptions from getSub are only printed; the date is still stored and the
                    // screen still finishes.
                    AppUtils.getSub(BBAnywhereSub.this, addSubscriptionModel);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // Stores the date from getNextValidationDate for later print-subscription
                // validation.
                AppUtils.storeDateForPrintSubValidation(BBAnywhereSub.this, AppUtils.getNextValidationDate());
                // RESULT_OK tells the calling screen the subscription was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                AppUtils.hideProgressBar(progressBar);
                rightButton.setEnabled(true);
                UiUtil.showAlertDialog(BBAnywhereSub.this, error, false);
                Log.d("Error", "onError() called with: errors = [" + error + "]");
            }
        });
    }

    /**
     * Builds a fresh model from the saved fields, since the one from validateSub is not kept
     * across the login activity.
     */
    private void addSubscription() {
        final AddSubscriptionModel addSubscriptionModel = new AddSubscriptionModel();
        addSubscriptionModel.setProvider("TERMINAL");
        addSubscriptionModel.setType("DIGITAL");
        addSubscriptionModel.setSubscriptionEmail(emailId);
        addSubscriptionModel.setSubscriptionId(pinString);
        try {
            addSub(addSubscriptionModel);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The screen name is built from the uppercased title text and logged before
        // super.onResume.
        GoogleAnalyaticHandler.logScreenView("Authenticated Access | " + titleText.getText().toString().toUpperCase(), "");
        super.onResume();
    }

}

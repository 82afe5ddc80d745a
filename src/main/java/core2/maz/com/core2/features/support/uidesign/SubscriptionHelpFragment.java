/*
 * Runs a subscription help form with two groups of custom radio rows, a free-text message and a
 * send button, and turns the answers into an email. The first group asks what help is needed and
 * the second asks where the subscription was bought. Views are bound with ButterKnife in
 * onCreateView, and onActivityCreated then creates SubscriptionHelpPresenter and wires the
 * listeners. Row clicks go to the presenter, which calls back through SubscriptionHelpView to
 * toggle the send button and the where-bought error. Sending reads the checked row of each group
 * plus the message and hands an EmailData to HelpUtils.sendEmail.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.support.model.EmailData;
import core2.maz.com.core2.features.support.presenter.SubscriptionHelpPresenter;
import core2.maz.com.core2.features.support.supportutils.EnableTextWatcher;
import core2.maz.com.core2.features.support.supportutils.HelpUtils;
import core2.maz.com.core2.features.support.view.SubscriptionHelpView;

public class SubscriptionHelpFragment extends Fragment implements SubscriptionHelpView, View.OnClickListener {
    private SubscriptionHelpPresenter subscriptionPresenter;
    /**
     * Each row exposes its radioButton and a tvHelpOption label, and the label's text becomes the
     * answer.
     */
    @BindView(R.id.crCannotAccessLocked)
    CustomRadioButton crCannotAccessLocked;
    @BindView(R.id.crForgotCredentials)
    CustomRadioButton crForgotCredentials;
    @BindView(R.id.crCancelSubscription)
    CustomRadioButton crCancelSubscription;
    @BindView(R.id.crWebsite)
    CustomRadioButton crWebsite;
    @BindView(R.id.crApp)
    CustomRadioButton crApp;
    /**
     * The Other row has its own edtHelpOption, separate from this fragment's edtHelpOption field,
     * and its typed text is the answer.
     */
    @BindView(R.id.crOther)
    CustomRadioButtonEdit crOther;
    @BindView(R.id.edtHelpOption)
    EditText edtHelpOption;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.sendEmailButton)
    Button sendEmailButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_help, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initializeView, because setTextWatcherListener hands it
        // to each EnableTextWatcher; reversing these calls would give the watchers a null
        // presenter.
        subscriptionPresenter = new SubscriptionHelpPresenter(this);
        initializeView();
    }

    private void initializeView() {
        // The first row of each group starts checked, so both getters return a label even if the
        // user never taps a row.
        crCannotAccessLocked.radioButton.setChecked(true);
        crWebsite.radioButton.setChecked(true);
        crCannotAccessLocked.setOnClickListener(this);
        crForgotCredentials.setOnClickListener(this);
        crCancelSubscription.setOnClickListener(this);
        crWebsite.setOnClickListener(this);
        crApp.setOnClickListener(this);
        crOther.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
        makeEditTextScrollable();
        setTextWatcherListener();
        // The button starts disabled, and only enableSendEmailButton turns it back on.
        disableSendEmailButton();
    }

    private void makeEditTextScrollable() {
        // Keeps the parent from stealing scroll gestures while the message field is touched
        edtMessage.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK strips the pointer-index bits so ACTION_UP matches exactly; on release
            // the parent may intercept scrolls again.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
            {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event to the EditText itself, so cursor placement and its
            // own scrolling still work.
            return false;
        });
    }
    private void setTextWatcherListener() {
        edtHelpOption.addTextChangedListener(new EnableTextWatcher(subscriptionPresenter));
        edtMessage.addTextChangedListener(new EnableTextWatcher(subscriptionPresenter));
    }


    @Override
    public String getMessage() {
        return edtMessage.getText().toString();
    }

    @Override
    public String getHowHelpMessage() {
        // Rows are tested in a fixed order and the first checked one wins. The null checks cover
        // fields cleared by unbind, and with no row checked the result is an empty string.
        if (crCannotAccessLocked != null && crCannotAccessLocked.radioButton.isChecked()) {
            return crCannotAccessLocked.tvHelpOption.getText().toString();
        } else if (crForgotCredentials != null && crForgotCredentials.radioButton.isChecked()) {
            return crForgotCredentials.tvHelpOption.getText().toString();
        } else if (crCancelSubscription != null && crCancelSubscription.radioButton.isChecked()) {
            return crCancelSubscription.tvHelpOption.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public String getWhereBuyMessage() {
        if (crWebsite != null && crWebsite.radioButton.isChecked()) {
            return crWebsite.tvHelpOption.getText().toString();
        } else if (crApp != null && crApp.radioButton.isChecked()) {
            return crApp.tvHelpOption.getText().toString();
        } else if (crOther != null && crOther.radioButton.isChecked()) {
            // For Other, the typed text is returned instead of a label, so it may be empty.
            return crOther.edtHelpOption.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on any row of a group passes all three rows of that group plus the tapped view, so
        // the presenter can update the whole group.
        switch (v.getId()) {
            case R.id.crCannotAccessLocked:
            case R.id.crForgotCredentials:
            case R.id.crCancelSubscription:
                subscriptionPresenter.handleHowHelpRadioGroup(crCannotAccessLocked, crForgotCredentials, crCancelSubscription, v);
                break;
            case R.id.crOther:
            case R.id.crWebsite:
            case R.id.crApp:
                subscriptionPresenter.handleWhereBuyRadioGroup(crWebsite, crApp, crOther, v);
                break;
            case R.id.sendEmailButton:
                // Sends only while the button is enabled and the fragment is attached, since
                // getString and sendEmail need the activity.
                if (sendEmailButton.isEnabled() && getActivity() != null) {
                    // Takes six strings in order: a heading resource, the message, then the label
                    // and answer for what-help, then the label and answer for where-bought.
                    EmailData emailData = new EmailData(getString(R.string.kSubscriptionsHelp)
                            , getMessage(), getString(R.string.kHowHelpText)
                            , getHowHelpMessage(), getString(R.string.kWhereBuySubscription),
                            getWhereBuyMessage());
                    HelpUtils.sendEmail(getActivity(), emailData);
                }
                break;
        }
    }

    @Override
    public void setErrorMessage(boolean showError) {
        if (showError) {
            // True shows the where-purchased prompt on edtHelpOption; false passes null, which
            // clears the error.
            edtHelpOption.setError(getString(R.string.txt_enter_where_purchased));
        } else {
            edtHelpOption.setError(null);
        }
    }
    @Override
    public void disableSendEmailButton() {
        // HelpUtils needs the activity; without it the call is skipped and the button keeps its
        // state.
        if (getActivity() != null){

            HelpUtils.disableSendEmailBtn(sendEmailButton,getActivity());
        }
    }
    @Override
    public void enableSendEmailButton() {
        if (getActivity() != null){
            HelpUtils.enableSendEmailBtn(sendEmailButton,getActivity());
        }
    }

}

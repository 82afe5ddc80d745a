/*
 * Collects an app-help request from six option rows and a message box, then sends it as an email.
 * onCreateView inflates and binds the views. onActivityCreated then creates the presenter and
 * wires the listeners, so the views exist before they are wired and the presenter exists before
 * the text watchers capture it. Text changes and option clicks go to the presenter, which calls
 * back through the AppHelpView methods to enable or disable the send button and to show or clear
 * the error. On send, the checked option's text and the typed message go into an EmailData that is
 * handed to HelpUtils.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.support.model.EmailData;
import core2.maz.com.core2.features.support.presenter.AppHelpPresenter;
import core2.maz.com.core2.features.support.supportutils.EnableTextWatcher;
import core2.maz.com.core2.features.support.supportutils.HelpUtils;
import core2.maz.com.core2.features.support.view.AppHelpView;

public class AppHelpFragment extends Fragment implements AppHelpView, View.OnClickListener {


    @BindView(R.id.crInAppPurchases)
    CustomRadioButton crInAppPurchases;
    @BindView(R.id.crkAppStore)
    CustomRadioButton crkAppStore;
    @BindView(R.id.crSaveDownload)
    CustomRadioButton crSaveDownload;
    @BindView(R.id.crSharingContent)
    CustomRadioButton crSharingContent;
    @BindView(R.id.crGeneralFeedback)
    CustomRadioButton crGeneralFeedback;
    /**
     * The only option whose text is typed by the user, so getWhatTroubleMessage reads its edit
     * field instead of a fixed label.
     */
    @BindView(R.id.crOther)
    CustomRadioButtonEdit crOther;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.sendEmailButton)
    Button sendEmailButton;

    @BindView(R.id.edtHelpOption)
    EditText edtHelpOption;
    /**
     * Presenter which includes functional logic.
     */
    private AppHelpPresenter appHelpPresenter;

    /**
     * Initializes view.
     */
    private void initializeView() {
        // Starts with the first option checked, so getWhatTroubleMessage returns a label even
        // before the user taps anything.
        crInAppPurchases.radioButton.setChecked(true);
        // Every option row and the send button route to onClick, which dispatches on the clicked
        // view's id.
        crInAppPurchases.setOnClickListener(this);
        crkAppStore.setOnClickListener(this);
        crSaveDownload.setOnClickListener(this);
        crSharingContent.setOnClickListener(this);
        crGeneralFeedback.setOnClickListener(this);
        crOther.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);

        makeEditTextScrollable();
        setTextWatcherListener();
        // Send starts disabled; the presenter enables it later through enableSendEmailButton as
        // the text watchers report input.
        disableSendEmailButton();

    }


    private void makeEditTextScrollable() {
        edtMessage.setOnTouchListener((v, event) -> {
            // Stops a scrolling parent from taking over the gesture, so a drag inside the message
            // box scrolls its own text.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking drops the pointer-index bits so only the action code is compared. When the
            // finger lifts, the parent may intercept touches again.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the EditText still handle the touch itself, for cursor,
            // selection and scrolling.
            return false;
        });

    }


    private void setTextWatcherListener() {
        // Each watcher holds the presenter, so appHelpPresenter must already be assigned when this
        // runs, as onActivityCreated ensures.
        edtHelpOption.addTextChangedListener(new EnableTextWatcher(appHelpPresenter));
        edtMessage.addTextChangedListener(new EnableTextWatcher(appHelpPresenter));
    }

    @Override
    public void disableSendEmailButton() {
        // getActivity is null while the fragment is detached; the call is skipped instead of
        // passing a null context.
        if (getActivity() != null) {
            HelpUtils.disableSendEmailBtn(sendEmailButton, getActivity());
        }
    }

    @Override
    public void enableSendEmailButton() {
        if (getActivity() != null)
            HelpUtils.enableSendEmailBtn(sendEmailButton, getActivity());
    }

    @Override
    public void setErrorMessage(boolean showError) {
        if (showError) {
            edtHelpOption.setError(getString(R.string.txt_enter_other_type_support));
        } else {
            // Passing null clears the error icon and its popup.
            edtHelpOption.setError(null);
        }
    }

    @Override
    public String getMessage() {
        return edtMessage.getText().toString();
    }


    @Override
    public String getWhatTroubleMessage() {
        // Options are checked in a fixed order and the first checked one wins. The null checks
        // cover fields cleared by unbind. The method returns "" when none is checked.
        if (crInAppPurchases != null && crInAppPurchases.radioButton.isChecked()) {
            return crInAppPurchases.tvHelpOption.getText().toString();
        } else if (crkAppStore != null && crkAppStore.radioButton.isChecked()) {
            return crkAppStore.tvHelpOption.getText().toString();
        } else if (crSaveDownload != null && crSaveDownload.radioButton.isChecked()) {
            return crSaveDownload.tvHelpOption.getText().toString();
        } else if (crSharingContent != null && crSharingContent.radioButton.isChecked()) {
            return crSharingContent.tvHelpOption.getText().toString();
        } else if (crGeneralFeedback != null && crGeneralFeedback.radioButton.isChecked()) {
            return crGeneralFeedback.tvHelpOption.getText().toString();
        } else if (crOther != null && crOther.radioButton.isChecked()) {
            // For the Other option this returns whatever the user typed, which may be empty.
            return crOther.edtHelpOption.getText().toString();
        }

        return "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built before initializeView because the text watchers created there
        // capture it.
        appHelpPresenter = new AppHelpPresenter(this);
        initializeView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_help, container, false);
        // Fills the @BindView fields through AppHelpFragment_ViewBinding; the returned Unbinder is
        // not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendEmailButton:
                // Guard so that a tap while the button is disabled does not send anything.
                if (sendEmailButton.isEnabled()) {
                    sendEmail();
                }
                break;
            case R.id.crInAppPurchases:
            case R.id.crkAppStore:
            case R.id.crSaveDownload:
            case R.id.crSharingContent:
            case R.id.crGeneralFeedback:
            case R.id.crOther:
                // All six rows plus the clicked view are passed, so the presenter can update the
                // checked state across the whole group.
                appHelpPresenter.handleWhatTroubleRadioGroup(crInAppPurchases, crkAppStore, crSaveDownload, crSharingContent, crGeneralFeedback, crOther, view);
                break;
        }
    }

    private void sendEmail() {
        // getString needs an attached context; while detached nothing is sent.
        if (getActivity() != null) {
            // Built from the app-help string, the typed message, the trouble-label string and the
            // selected option text, with the last two fields left empty.
            EmailData emailData = new EmailData(getString(R.string.kAppHelp), getMessage(),
                    getString(R.string.kWhatTroubleText), getWhatTroubleMessage(), "", "");
            HelpUtils.sendEmail(getActivity(), emailData);
        }
    }
}

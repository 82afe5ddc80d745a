/*
 * Connects help-form fields to their presenter: each constructor keeps a presenter's
 * validateFields, and every finished edit runs it.
 */
package core2.maz.com.core2.features.support.supportutils;

import android.text.Editable;
import android.text.TextWatcher;

import core2.maz.com.core2.features.support.presenter.AppHelpPresenter;
import core2.maz.com.core2.features.support.presenter.SubscriptionHelpPresenter;

// re-checks a help form's Send button whenever a field's text changes
public class EnableTextWatcher implements TextWatcher {
    /**
     * This is kept as a Runnable so that one watcher class serves both presenter types.
     */
    private final Runnable validateFields;

    public EnableTextWatcher(AppHelpPresenter presenter) {
        validateFields = presenter::validateFields;
    }

    public EnableTextWatcher(SubscriptionHelpPresenter presenter) {
        validateFields = presenter::validateFields;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback acts; the two callbacks before it are left empty.
        validateFields.run();
    }
}

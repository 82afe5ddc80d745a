package core2.maz.com.core2.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;

import core2.maz.com.core2.data.api.apiclient.BConnectAPICallback;
import core2.maz.com.core2.data.api.apiclient.BConnectAPIClient;
import core2.maz.com.core2.data.api.requestmodel.LoginUser;
import core2.maz.com.core2.data.api.responsemodel.BBLoginResponse;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.BConnectPreference;

public class LoginPresenter {
    private final Activity activity;
    private ProgressDialog progressDialog;

    public LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(activity, null, null, true);
    }

    public void dismissProgressDialog(boolean isSuccess) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void handleFaceBookApiCall() {
        BConnectAPIClient.getRequest().userFacebookLogin(new LoginUser(PersistentManager.getFBEmail(), null, PersistentManager.getFBToken(), null))
                .enqueue(new BConnectAPICallback<BBLoginResponse>(activity) {
                    @Override
                    public void onSuccess(BBLoginResponse response) {
                        BConnectPreference.get().setUser(response.getUserId(), response.getUserKey());
                        dismissProgressDialog(true);
                    }

                    @Override
                    public void onError(String error) {
                        dismissProgressDialog(false);
                    }
                });
    }
}

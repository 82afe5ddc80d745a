/*
 * Runs Facebook login for LoginActivity through static state shared by every caller.
 * initializeFacebookCallback stores the activity, initializes the SDK, creates the CallbackManager
 * once and registers the login callback. On success it saves the token, shows a progress dialog
 * and sends a Graph "me" request. The returned id, first_name and email are saved through
 * PersistentManager before loginPresenter.handleFaceBookApiCall is called. Cancel, error, a null
 * response or a JSON failure each dismiss the dialog with false.
 */
package core2.maz.com.core2.managers;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import core2.maz.com.core2.ui.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
    private static CallbackManager callbackManager;
    /**
     * Holds the most recent activity passed to initializeFacebookCallback. Every callback below
     * reaches its loginPresenter through this field.
     */
    private static LoginActivity loginActivityContext;

    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public static void initializeCallbackManager() {
        // Created only once, so repeated initialization reuses the same manager.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
    }

    public static void initializeFacebookCallback(LoginActivity context) {
        // The activity must be stored before registration, because the callbacks dereference this
        // field.
        loginActivityContext = context;
        FacebookSdk.sdkInitialize(loginActivityContext.getApplicationContext());
        initializeCallbackManager();
        registerCallBackForFacebook();
    }

    /**
     * Facebook login handler. Logs out any previous session and registers the login callback.
     */
    public static void registerCallBackForFacebook() {
        LoginManager.getInstance().logOut();
        // Registration reuses the shared callbackManager, so it must already exist.
        // initializeFacebookCallback guarantees this, but a direct call before initialization
        // would not.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        /*
                         * on fb login success get token.
                         * */
                        PersistentManager.setFBToken(AccessToken.getCurrentAccessToken().getToken());
                        // The dialog is shown before the Graph request, and every failure path
                        // below dismisses it.
                        loginActivityContext.loginPresenter.showProgressDialog();

                        /**
                         * get user details like first name and email id.
                         */
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (response != null && object != null) {
                                    try {
                                        Log.e("response", response.toString());
                                        Log.e("Object", object.toString());

                                        // A field absent from the response stays an empty string.
                                        // For example, a user without an email stores "".
                                        String id = "";
                                        String first_name = "";
                                        String email = "";

                                        if (object.has("id")) {
                                            id = object.getString("id");
                                        }
                                        if (object.has("first_name")) {
                                            first_name = object.getString("first_name");
                                        }
                                        if (object.has("email")) {
                                            email = object.getString("email");

                                        }
                                        // The profile fields are persisted before the presenter's
                                        // Facebook API call is started.
                                        PersistentManager.setFBid(id);
                                        PersistentManager.setFBFirstName(first_name);
                                        PersistentManager.setFBEmail(email);

                                        //facebook login api call.
                                        loginActivityContext.loginPresenter.handleFaceBookApiCall();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loginActivityContext.loginPresenter.dismissProgressDialog(false);
                                    }
                                } else {
                                    loginActivityContext.loginPresenter.dismissProgressDialog(false);
                                }
                            }
                        });

                        Bundle parameters = new Bundle();
                        // Only first_name and email are requested; id is still checked with has()
                        // and falls back to empty.
                        parameters.putString("fields", "first_name,email");
                        request.setParameters(parameters);
                        // Runs in the background, and onCompleted fires later with the result.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {

                        // A cancel ends the flow the same way as an error, dismissing the dialog
                        // with false.
                        loginActivityContext.loginPresenter.dismissProgressDialog(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        loginActivityContext.loginPresenter.dismissProgressDialog(false);
                        exception.printStackTrace();
                    }
                });
    }

}

package core2.maz.com.core2.ui.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import core2.maz.com.core2.managers.FacebookManager;

public class LoginActivity extends AppCompatActivity {
    public LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter(this);
        FacebookManager.initializeFacebookCallback(this);
    }
}

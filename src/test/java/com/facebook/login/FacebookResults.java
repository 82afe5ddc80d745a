package com.facebook.login;

import com.facebook.AccessToken;

import java.util.HashSet;

// what the SDK's login screen returns to the app for a signed-in token (its package-private result)
public class FacebookResults {
    /**
     * Lives in the SDK's package to build its package-private result; the request asks exactly the
     * token's permissions.
     */
    public static LoginClient.Result token(AccessToken token) {
        return LoginClient.Result.createTokenResult(new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                new HashSet<>(token.getPermissions()), DefaultAudience.FRIENDS, "rerequest", token.getApplicationId(), "auth"), token);
    }
}

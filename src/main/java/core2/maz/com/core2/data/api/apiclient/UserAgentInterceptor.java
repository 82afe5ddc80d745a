/*
 * Sets the User-Agent header of every request passing through this interceptor to the string given
 * at construction.
 */
package core2.maz.com.core2.data.api.apiclient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already set instead of adding a second.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}

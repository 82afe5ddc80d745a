package core2.maz.com.core2.data.api.apiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the WSS API: a successful answer's body goes to {@link #onSuccess}, anything else to
 * {@link #onError} with the server's error text, both on the main thread (the client sets no callback executor).
 */
public abstract class BConnectAPICallback<T> implements Callback<T> {
    protected final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BConnectAPICallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T response);

    public abstract void onError(String error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            mainHandler.post(() -> onSuccess(response.body()));
            return;
        }
        String error = response.message();
        try {
            if (response.errorBody() != null)
                error = response.errorBody().string();
        } catch (IOException ignored) {
        }
        String message = error;
        mainHandler.post(() -> onError(message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        mainHandler.post(() -> onError(t.getMessage()));
    }
}

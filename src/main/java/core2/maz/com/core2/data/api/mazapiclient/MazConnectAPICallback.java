package core2.maz.com.core2.data.api.mazapiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the MAZ API: a successful answer's body goes to {@link #onSuccess}, anything else to
 * {@link #onError}.
 */
public abstract class MazConnectAPICallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(String error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful())
            onSuccess(response.body());
        else
            onError(response.code() + " " + response.message());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }
}

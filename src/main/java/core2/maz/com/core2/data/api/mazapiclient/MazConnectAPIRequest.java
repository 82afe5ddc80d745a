/*
 * Declares the MAZ API for Retrofit, which turns each method into a Call that sends nothing until
 * execute or enqueue. Fixed paths resolve against the base url, and methods taking @Url use the
 * given url instead. A {userId} segment is filled from the @Path argument and each @Query argument
 * is appended, so getSavedArticles("7", "abc") requests
 * user_sync/api/v2/app_users/7/saves?auth_token=abc. Bodies are sent as JSON through the Gson
 * converter.
 */
package core2.maz.com.core2.data.api.mazapiclient;

import com.torritra.features.pin.TokenResponse;

import core2.maz.com.core2.data.api.requestmodel.ArticleProgressRequestModel;
import core2.maz.com.core2.data.api.responsemodel.ArticlesProgressResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ModuleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SavedArticlesResponseModel;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.GetMeterResponseModel;
import core2.maz.com.core2.data.model.LoginResponseModel;
import core2.maz.com.core2.data.model.RegisterUserModel;
import core2.maz.com.core2.data.model.SaveMeterRequestModel;
import core2.maz.com.core2.data.model.SaveMeterResponseModel;
import core2.maz.com.core2.features.livechannels.jwplayer.LiveChannelResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The MAZ API: the app and section feeds, and user sync (users, saves, progress, meters, purchases).
 */
public interface MazConnectAPIRequest {

    @GET("feeds/app.json")
    Call<Feed> getAppFeed();

    @GET
    Call<List<ItemResponseModel>> getItemFeed(@Url String url);

    @GET
    Call<List<ModuleResponseModel>> getModuleItemFeed(@Url String url);

    /**
     * Answers the raw body without decoding it; the caller reads the body and must close it.
     */
    @GET
    Call<ResponseBody> getContent(@Url String url);

    @GET
    Call<LiveChannelResponse> sendLiveChannelPollingRequest(@Url String url);

    /**
     * This and getToken post the same registration model but read different answers.
     */
    @POST("user_sync/api/v2/app_users")
    Call<LoginResponseModel> registerUser(@Body RegisterUserModel registerUserModel);

    @POST("user_sync/api/v2/app_users/ott_token")
    Call<TokenResponse> getToken(@Body RegisterUserModel registerUserModel);

    /**
     * Takes a full polling url and answers a login result, the same model that registerUser
     * answers.
     */
    @GET
    Call<LoginResponseModel> sendOttLoginPollingRequest(@Url String url);

    @GET("user_sync/api/v2/app_users/{userId}/progress")
    Call<ArticlesProgressResponseModel> getArticlesProgressApi(@Path("userId") String userId, @Query("platform") String platform,
                                                               @Query("auth_token") String authToken);

    /**
     * Unlike the read, this sends no platform or auth_token query, so whatever else it needs
     * travels in the posted model.
     */
    @POST("user_sync/api/v2/app_users/{userId}/progress")
    Call<ArticlesProgressResponseModel> saveArticlesProgressApi(@Path("userId") String userId, @Body ArticleProgressRequestModel model);

    @GET("user_sync/api/v2/app_users/{userId}/saves")
    Call<SavedArticlesResponseModel> getSavedArticles(@Path("userId") String userId, @Query("auth_token") String authToken);

    /**
     * Saving passes the identifier as a query parameter, while deleting puts it in the path, where
     * Retrofit URL-encodes it.
     */
    @POST("user_sync/api/v2/app_users/{userId}/saves")
    Call<SavedArticlesResponseModel> saveArticle(@Path("userId") String userId, @Query("auth_token") String authToken,
                                                 @Query("identifier") String identifier);

    @DELETE("user_sync/api/v2/app_users/{userId}/saves/{identifier}")
    Call<SavedArticlesResponseModel> deleteSavedArticle(@Path("userId") String userId, @Path("identifier") String identifier,
                                                        @Query("auth_token") String authToken);

    /**
     * Sends both the user's auth_token and a separate token, together with the platform.
     */
    @GET("user_sync/api/v2/app_users/{userId}/meters")
    Call<GetMeterResponseModel> getMeterStatus(@Path("userId") String userId, @Query("auth_token") String authToken,
                                               @Query("token") String token, @Query("platform") String platform);

    /**
     * As with the progress save, any credentials travel in the body rather than in the query.
     */
    @POST("user_sync/api/v2/app_users/{userId}/meters")
    Call<SaveMeterResponseModel> saveMeterStatus(@Path("userId") String userId, @Body SaveMeterRequestModel saveMeterRequestModel);

    @GET("user_sync/api/v2/app_users/{userId}/purchases")
    Call<List<String>> getPurchases(@Path("userId") String userId, @Query("auth_token") String authToken);

    /**
     * Adds a purchase by its sku and, like getPurchases, answers a list of strings.
     */
    @POST("user_sync/api/v2/app_users/{userId}/purchases")
    Call<List<String>> savePurchase(@Path("userId") String userId, @Query("auth_token") String authToken, @Query("sku") String sku);
}

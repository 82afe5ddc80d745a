/*
 * Describes the account endpoints that Retrofit turns into HTTP calls: email, Facebook and Twitter
 * login, account creation, an email-exists check, and reading, validating and adding
 * subscriptions. The login and create methods post a LoginUser as JSON and parse a
 * BBLoginResponse. Reading and adding subscriptions pass userKey and userId as request headers.
 * Each method only returns a Call, which sends nothing until execute or enqueue is called on it.
 */
package core2.maz.com.core2.data.api.apiclient;

import core2.maz.com.core2.data.api.requestmodel.AddSubscriptionModel;
import core2.maz.com.core2.data.api.requestmodel.LoginUser;
import core2.maz.com.core2.data.api.responsemodel.BBLoginResponse;
import core2.maz.com.core2.data.api.responsemodel.SubscriptionResponseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BConnectAPIRequest {

    /**
     * A leading slash makes the path absolute, so it replaces any path in the base URL. Retrofit
     * leaves out null query values and writes Booleans as text, for example
     * ?active=true&current=false&product=X.
     */
    @GET("/wssmobile/v1/user/bw/subscription/get")
    Call<List<SubscriptionResponseModel>> getUserSubscriptions(@Header("userKey") String userKey, @Header("userId") String userId, @Query("active") Boolean isActiveSubscription, @Query("current") Boolean isCurrentReqired, @Query("product") String bbProduct);

    /**
     * These fixed headers are added to every login request, alongside the JSON body produced by
     * Gson.
     */
    @Headers({
            "X-WSS-Product: BW",
            "Content-Type: application/json"})
    @POST("/wssmobile/v1/user/login/facebook")
    Call<BBLoginResponse> userFacebookLogin(@Body LoginUser loginUser);

    @Headers({
            "X-WSS-Product: BW",
            "Content-Type: application/json"})
    @POST("/wssmobile/v1/user/login")
    Call<BBLoginResponse> userLoginEmail(@Body LoginUser loginUser);

    @Headers({
            "X-WSS-Product: BW",
            "Content-Type: application/json"})
    @POST("/wssmobile/v1/user/create")
    Call<BBLoginResponse> userCreate(@Body LoginUser loginUser);

    @Headers({
            "X-WSS-Product: BW",
            "Content-Type: application/json"})
    @POST("/wssmobile/v1/user/login/twitter")
    Call<BBLoginResponse> userTwitterLogin(@Body LoginUser loginUser);

    //validate user subscription
    @POST("/wssmobile/v1/user/bw/subscription/validate")
    Call<Object> validateUserSubscriptions(@Body AddSubscriptionModel model);

    /**
     * Retrofit URL-encodes the email into the path by default. A body typed as Object is parsed by
     * Gson without a model, into maps, lists or primitives.
     */
    @GET("/wssmobile/v1/user/email/{email}/exists")
    Call<Object> userExists(@Path("email") String email);

    //subscribe user
    @POST("/wssmobile/v1/user/bw/subscription/add")
    Call<Object> addUserSubscriptions(@Header("userKey") String userKey, @Header("userId") String userId, @Body AddSubscriptionModel model);
}

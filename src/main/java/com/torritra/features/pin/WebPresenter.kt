/*
 * Runs a two-step sign-in. getToken posts a register model and passes a non-null reply to
 * showSignInUrlUi. getUserData then polls that reply's polling URL every 5000 ms, with each tick
 * run through a Handler on the calling thread. The first successful poll sets mOttSuccessCode,
 * stores the login, calls the feed APIs, stops the timer and reports success; after 60 requests
 * without one, polling stops and failure is reported. getUserData must run before cancelPolling,
 * since ottTimer is only assigned there.
 */
package com.torritra.features.pin

import android.content.Context
import android.os.Handler
import android.widget.Toast
import core2.maz.com.core2.constants.AppConstants
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient
import core2.maz.com.core2.data.model.GdprModel
import core2.maz.com.core2.data.model.LoginResponseModel
import core2.maz.com.core2.data.model.RegisterUserModel
import core2.maz.com.core2.data.model.UserModel
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils
import core2.maz.com.core2.managers.PersistentManager
import core2.maz.com.core2.utills.AppUtils
import java.util.Timer
import java.util.TimerTask

class WebPresenter(
    val context: Context,
    val loginInterface: LoginInterface
) : WebPresenterInterface {
    /**
     * Set by the first successful poll so that the login is stored and the feed APIs are called
     * only once.
     */
    internal var mOttSuccessCode = false
    lateinit var ottTimer: Timer
    private val POLLING_PERIOD = 5000
    /**
     * Zero delay makes the first poll go out as soon as the timer is scheduled.
     */
    private var DELAY = 0
    /**
     * Ticks with counts 0 to 59 each send a request and the tick at 60 gives up, so failure is
     * reported about 60 × 5000 ms = 300 s after polling starts.
     */
    internal val DURATION_COUNT = 60

    /**
     * Builds the token request body: a UserModel carrying GDPR consent flags from
     * PersistentManager, with force set only when AppConstants flags that app flavour.
     */
    private fun buildRegisterUserModel(): RegisterUserModel {
        val registerUserModel = RegisterUserModel()
        val userModel = UserModel(
            7,
            "",
            "",
            "",
            "",
            "",
            ""
        )
        userModel.setGdpr(
            GdprModel(
                PersistentManager.isGdprConsent(),
                PersistentManager.isThirdPartyGdprConsent()
            )
        )
        if (AppConstants.isBloomberg()) {
            registerUserModel.setForce(true)
        }
        registerUserModel.setApp_user(userModel)
        return registerUserModel
    }

    /**
     * Stops future ticks and clears them from the timer queue; throws if getUserData has not yet
     * assigned ottTimer.
     */
    internal fun cancelOttTimer() {
        ottTimer.cancel()
        ottTimer.purge()
    }

    override fun cancelPolling() {
        cancelOttTimer()
    }


    override fun getToken() {
        MazConnectAPIClient.getRequest()
            .getToken(buildRegisterUserModel()).enqueue(object : MazConnectAPICallback<TokenResponse>() {
                override fun onError(error: String) {
                    // An error only shows a toast; no LoginInterface callback fires.
                    Toast.makeText(context, "Call Failed", Toast.LENGTH_LONG).show()
                }

                override fun onSuccess(tokenResponse: TokenResponse?) {
                    // A null reply leaves the UI unchanged.
                    tokenResponse?.let { loginInterface.showSignInUrlUi(it) }
                }
            })
    }

    internal fun sendOttPollingRequest(tokenResponse: TokenResponse) {
        val url = AppConstants.getBaseUrl() + "/user_sync/api/v2/app_users" + tokenResponse.pollingUrl
        MazConnectAPIClient.getRequest().sendOttLoginPollingRequest(url)
            .enqueue(object : MazConnectAPICallback<LoginResponseModel>() {
                // Failed polls are ignored; the next tick retries.
                override fun onError(error: String) {}
                override fun onSuccess(responseData: LoginResponseModel) {
                    // Several requests can be in flight at once, so the flag keeps a late second
                    // success from storing and reporting again.
                    if (!mOttSuccessCode && !AppUtils.isEmpty(responseData) && responseData.isSuccess) {
                        mOttSuccessCode = true
                        AppUtils.storeDataInSharedPreference(
                            responseData,
                            "login",
                            responseData.getEmail(), PersistentManager.EMAIL
                        )
                        MazIdUtils.callMazIdFeedApis()
                        cancelOttTimer()
                        loginInterface.hideSignInUrlUi(true)
                    }
                }
            })
    }

    override fun getUserData(tokenResponse : TokenResponse) {
        // The counter lives in an array captured by the task, so it persists across ticks.
        val count = intArrayOf(0)
        // Bound to the caller's looper, so tick work runs on that thread rather than on the Timer
        // thread.
        val handler = Handler()
        // Each call creates a new Timer and replaces the earlier reference.
        ottTimer = Timer()
        val doAsyncTask = object : TimerTask() {
            override fun run() {
                handler.post(object : Runnable {
                    override fun run() {

                        if (!mOttSuccessCode) {
                            try {
                                if (count[0] == DURATION_COUNT) {
                                    cancelOttTimer()
                                    loginInterface.hideSignInUrlUi(false)
                                } else {
                                    sendOttPollingRequest(tokenResponse)
                                    count[0]++
                                }
                            } catch (e: Exception) {
                            }
                        } else {
                            // Covers a tick already posted to the handler before success cancelled
                            // the timer.
                            cancelOttTimer()
                            loginInterface.hideSignInUrlUi(true)
                        }

                    }
                })
            }
        }
        ottTimer.schedule(doAsyncTask, DELAY.toLong(), POLLING_PERIOD.toLong()) //execute in every 5000 ms
    }

}

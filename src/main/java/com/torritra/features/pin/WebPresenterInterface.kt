/*
 * Contract for requesting a token, polling for the user, and stopping polling.
 */
package com.torritra.features.pin

interface WebPresenterInterface {
    fun getUserData(tokenResponse : TokenResponse)
    fun getToken()
    fun cancelPolling()
}

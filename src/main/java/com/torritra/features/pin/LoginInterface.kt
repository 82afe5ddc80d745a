/*
 * Callbacks for showing the sign-in URL UI and hiding it with an outcome.
 */
package com.torritra.features.pin

interface LoginInterface {
    fun showSignInUrlUi(tokenResponse: TokenResponse?)
    fun hideSignInUrlUi(isSuccess: Boolean)
}

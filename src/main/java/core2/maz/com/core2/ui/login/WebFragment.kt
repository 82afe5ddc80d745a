/*
 * Shows the sign-in page given by the key_sign_in_url argument in a WebView whose cache, history
 * and cookies are cleared first. A shimmer loader covers the content while a page loads. The
 * WebViewClient shows the loader on each page start, and the WebChromeClient hides it once
 * progress reaches 75. Load errors for the current page swap in a bundled error page, and every
 * link loads inside the same WebView.
 */
package core2.maz.com.core2.ui.login

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.facebook.shimmer.ShimmerFrameLayout
import core2.maz.com.core2.R

/**
 * These views are top-level, so all WebFragment instances share them, and the nested chrome
 * client, which is not an inner class, can reach them. Each onCreateView overwrites them with its
 * own views.
 */
var loadingContainer: ShimmerFrameLayout? = null
lateinit var mContentView: LinearLayout

class WebFragment : Fragment() {

    var url: String? = null
    private lateinit var webView: WebView
    private lateinit var webViewChromeClient: WebViewChromeClient
    private lateinit var webClient: WebClient

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_web, container, false)
        url = arguments?.getString("key_sign_in_url")
        webView = view.findViewById(R.id.webView)
        loadingContainer = view.findViewById(R.id.webLoader)

        mContentView = view.findViewById(R.id.rel)
        loadingContainer?.setBaseAlpha(0.8f)
        // Wiping cache, history and cookies before loading keeps any earlier web session from
        // carrying into this sign-in.
        webView.clearCache(true)
        webView.clearHistory()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        setWebViewProperties(url)

        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewProperties(url: String?) {
        webView.isFocusableInTouchMode = true
        webView.isFocusable = true
        webView.settings.javaScriptEnabled = true
        webView.settings.displayZoomControls = false
        webView.settings.setSupportZoom(true)
        webView.settings.setNeedInitialFocus(true)
        webView.settings.builtInZoomControls = true
        webView.settings.setAppCacheEnabled(false)
        webView.settings.domStorageEnabled = true
        webView.settings.pluginState = WebSettings.PluginState.ON

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, an HTTPS page here never loads HTTP resources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webViewChromeClient = WebViewChromeClient()
        webView.webChromeClient = webViewChromeClient

        webClient = WebClient()
        webView.webViewClient = webClient
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // Without a URL argument, nothing is loaded.
        if (url != null) webView.loadUrl(url)
    }

    private class WebViewChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Content is revealed once progress reaches 75, before the load completes. Later
            // progress calls repeat the same hide.
            if (newProgress >= 75) {
                loadingContainer?.stopShimmerAnimation()
                mContentView.visibility = View.VISIBLE
                loadingContainer?.visibility = View.GONE
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    inner class WebClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // Each new page, including links loaded in this WebView, hides the content and shows
            // the loader again until progress reaches 75.
            mContentView.visibility = View.GONE
            loadingContainer?.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // The check is a substring match: the error page loads only when the failing URL
            // contains the WebView's current URL, so failures on other URLs leave the page in
            // place.
            if (webView.url != null) if (failingUrl.contains(webView.url!!)) {
                webView.loadUrl("file:///android_asset/myerrorpage.html")
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Same check for the request-based callback that is used on API 23 and later.
            if (webView.url != null) if (request.url.toString().contains(webView.url!!)) {
                webView.loadUrl("file:///android_asset/myerrorpage.html")

            }
            super.onReceivedError(view, request, error)
        }


        /**
         * Returning true after loading the URL here keeps every navigation inside this WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}

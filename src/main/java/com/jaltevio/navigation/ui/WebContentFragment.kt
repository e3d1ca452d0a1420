/*
 * Shows a WebView loading the URL string resource mapped to the WebContentType passed in the
 * fragment arguments under "webContentType".
 */
package com.jaltevio.navigation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.jaltevio.navigation.model.WebContentType
import com.solrodor.news.R

/** One of the edition's web pages (privacy policy, terms, AI notice), whose address is a setting. */
class WebContentFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // With a WebViewClient set, links open inside this WebView instead of being handed to
            // another app.
            webViewClient = WebViewClient()
            // requireArguments throws when no arguments were set, and the cast fails if the value
            // is not a WebContentType.
            val type = requireArguments().getSerializable("webContentType") as WebContentType
            // getValue throws for a type missing from URLS, so each new WebContentType needs an
            // entry there.
            loadUrl(getString(URLS.getValue(type)))
        }

    private companion object {
        val URLS = mapOf(
            WebContentType.PRIVACY_POLICY to R.string.web_privacy_policy_url,
            WebContentType.TERMS_AND_CONDITIONS to R.string.web_terms_url,
            WebContentType.AI_NOTICE to R.string.web_ai_notice_url,
        )
    }
}

/*
 * Provides two web views for embedded content. One loads the HTML it is given, or fetches it off
 * the main thread. The other loads a URL and keeps navigation inside itself.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import app.data.ArticleDataSource
import app.model.ContentKey
import app.prefs.UserPrefManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An Instagram post in an article: the post's own HTML, or, when the article came without it, the
 * HTML fetched for [instagramId] through [articleRepository].
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
class InstagramEmbedView(
    context: Context,
    instagramId: String,
    html: String,
    ioContext: CoroutineDispatcher,
    article: UserPrefManager,
    articleRepository: ArticleDataSource,
    scope: CoroutineScope,
) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        // Blank HTML, including whitespace only, counts as missing and triggers the fetch.
        if (html.isNotBlank()) {
            show(html)
        } else {
            scope.launch {
                // The fetch runs on ioContext; show then runs back on the scope's own dispatcher.
                val fetched = withContext(ioContext) { articleRepository.getInstagramHtml(ContentKey(article.id), instagramId) }
                // A blank result leaves the view empty, and nothing retries the fetch.
                if (fetched.isNotBlank()) show(fetched)
            }
        }
    }

    /**
     * With no base URL, the HTML loads under about:blank.
     */
    private fun show(html: String) = loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}

/** A page that an article embeds, shown in place. */
@SuppressLint("SetJavaScriptEnabled")
class LinkEmbedView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        // Any WebViewClient makes links open in this view rather than being handed to another app.
        webViewClient = WebViewClient()
    }

    fun setUrl(url: String) = loadUrl(url)
}

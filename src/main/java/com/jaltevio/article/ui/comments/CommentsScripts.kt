/*
 * Builds JavaScript strings for the comments web view to evaluate: session events and style
 * injections, each wrapped so that it runs once.
 */
package com.jaltevio.article.ui.comments

import org.json.JSONObject

/**
 * Scripts run in the comments page once it has loaded: the reader's session (signed in with the
 * app's access token, or signed out), raised to the page as events it listens for, and the page's
 * look in the app (viewport, dark theme, the thumbs-up icon, no site footer).
 */
object CommentsScripts {
    val logoutScript = event("app-logout", "null")

    /**
     * JSONObject.quote turns the token into a quoted, escaped JavaScript string literal.
     */
    fun getLoginScript(accessToken: String): String = event("app-login", JSONObject.quote(accessToken))

    val themeCss = style("body{background:#121212;color:#eeeeee}a{color:#8ab4f8}")

    /**
     * Reuses the page's viewport meta tag, or adds one if it is missing, and pins the scale at 1.
     */
    val viewportScript =
        "(function(){var m=document.querySelector('meta[name=viewport]')||document.head.appendChild(document.createElement('meta'));" +
            "m.name='viewport';m.content='width=device-width,initial-scale=1,maximum-scale=1';})();"

    fun getThumbsUpIconCss(base64Png: String): String =
        style(".thumbs-up{background-image:url(data:image/png;base64,$base64Png);background-size:contain}")

    val footerHidingCss = style("footer{display:none}")

    val bodyCss = style("body{margin:0;padding:16px}")

    /**
     * detail is pasted in raw, so it must already be a valid JavaScript expression.
     */
    private fun event(name: String, detail: String) =
        "document.dispatchEvent(new CustomEvent('$name',{detail:$detail}));"

    /**
     * Quoting the CSS keeps its quotes and backslashes from ending the script string. The style
     * element is appended at the end of head.
     */
    private fun style(css: String) =
        "(function(){var s=document.createElement('style');s.textContent=${JSONObject.quote(css)};document.head.appendChild(s);})();"
}

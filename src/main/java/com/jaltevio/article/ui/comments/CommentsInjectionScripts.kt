/*
 * Builds JavaScript and CSS snippets, as strings, for the comments page. Most snippets push a
 * callback onto window.vfQ, creating that array if it is missing, so their work is queued rather
 * than run when injected; getViewportScript is the exception and runs at once. CSS and script
 * bodies are base64-encoded, embedded in a JavaScript string literal and decoded in the page with
 * window.atob before being appended as a style or script element.
 */
package com.jaltevio.article.ui.comments

import android.util.Base64
import org.json.JSONObject

object CommentsInjectionScripts {

    // Queues the CSS, base64-encoded, to be added as a <style> in the page head
    private fun wrapCssInStyleTag(cssString: String): String {
        // Base64 output holds only letters, digits, '+', '/' and '=', and NO_WRAP keeps it on one
        // line, so quotes or newlines in the CSS cannot end the surrounding JavaScript string
        // literal.
        val base64 = Base64.encodeToString(cssString.toByteArray(), Base64.NO_WRAP)
        return """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    var parent = document.getElementsByTagName('head').item(0);
    var style = document.createElement('style');
    style.type = 'text/css';
    style.innerHTML = window.atob("$base64");
    parent.appendChild(style);
});
 """.trimIndent()
    }

    // Queues the script, base64-encoded, to be added as a <script> in the page body
    private fun wrapJsInScriptTag(jsString: String): String {
        // The same encoding as for CSS keeps any quotes or newlines in the script inside the
        // string literal.
        val base64 = Base64.encodeToString(jsString.toByteArray(), Base64.NO_WRAP)
        return """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    var parent = document.getElementsByTagName('body').item(0);
    var script = document.createElement('script');
    script.innerHTML = window.atob("$base64");
    parent.appendChild(script);
});""".trimIndent()
    }

    private fun getBodyCss() = """body {
    background-color: #000000;
}
.vf3-comments {
    --background-color: #000000!important;
    --light-text-on-background-color: #828282!important;
    --dark-text-on-background-color: #ffffff!important;
}"""

    private fun getFooterHidingCss() = """.vf3-conversations-footer {
    display: none !important;
}
.vf-share-menu {
    display: none !important;
}
.vf-tray-trigger {
    display: none !important;
}"""

    fun getThemeCss() = wrapCssInStyleTag(getBodyCss())

    fun getAuthNavigationScript() = wrapJsInScriptTag("""window.vf.${'$'}subscribe('authentication', 'signup', () => { window.location.replace( 'internalnotification://signup'); });
window.vf.${'$'}subscribe('authentication', 'login', () => { window.location.replace( 'internalnotification://login'); });
window.vf.${'$'}subscribe('authentication', 'required', () => { window.location.replace( 'internalnotification://required'); });
window.vf.${'$'}subscribe('authentication', 'needed', () => { window.location.replace( 'internalnotification://required'); });
window.vf.${'$'}subscribe('authentication', 'logout', () => { window.location.replace( 'internalnotification://logout'); });
window.vf.${'$'}subscribe('commenting', 'loaded', () => { window.location.replace( 'internalnotification://loaded'); });
window.vf.${'$'}subscribe('comment', 'created', () => { window.location.replace( 'internalnotification://commentCreated'); });
window.vf.${'$'}subscribe('comment-reply', 'posted', () => { window.location.replace( 'internalnotification://commentReplayPosted'); });""")

    /**
     * This snippet is not queued, so it runs at once and needs the page to already have a head
     * element.
     */
    fun getViewportScript() = """var meta = document.createElement('meta');
meta.name = 'viewport';
meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no';
var head = document.getElementsByTagName('head')[0];
head.appendChild(meta);"""

    fun getLogoutScript() = """window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    window.vf.session.logout();
});"""

    /**
     * JSONObject.quote wraps the token in double quotes and escapes quotes, backslashes and
     * control characters, so the token arrives as a single string literal. Logout runs first and
     * login only after it resolves; a rejection from either step shows the alert.
     */
    fun getLoginScript(token: String) = """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
   window.vf.session.logout()
       .then(() => window.vf.session.login.loginRadius(${JSONObject.quote(token)}))
       .catch(e => alert('We are unable to log you in so you can comment. Please try again, or continue reading the posts.'));
});
        """.trimIndent()

    fun getHideShareAndTrayCss() = wrapCssInStyleTag(getFooterHidingCss())

    /**
     * The icon string goes straight into a data URL, and the whole CSS is then base64-encoded
     * again by wrapCssInStyleTag.
     */
    fun getThumbsUpIconCss(thumbsUpIconBase64: String) = wrapCssInStyleTag("""
.vf-icon_chevron-up {
    background: url('data:image/png;base64,$thumbsUpIconBase64') no-repeat center center;
    background-size: 12px 12px;
    fill: transparent !important;
}
        """.trimIndent())
}

/*
 * Parses an article link into a host with no leading www and a numeric article id taken from the
 * path. The constructor adds an http scheme if none is given and parses the result with
 * java.net.URI. It then picks an id rule based on the host. An IllegalArgumentException or
 * URISyntaxException is logged and leaves both the domain and the id empty, so callers check
 * hasArticleId.
 */
package app.article2

import app.url.stripWwwPrefix
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern
import logging.Logger

class ArticleUrl(url: String) {

    /**
     * Starts as the raw input, so the log message still has a value when ensureHttpScheme throws.
     */
    private var normalizedUrl: String = url
    private var domain: String = ""
    private var articleId: String = ""

    companion object {
        private val SCHEME_PATTERN = Pattern.compile("^\\w+://.*")
        /**
         * Matches only a digit run that has no digit anywhere after it.
         */
        private val LAST_NUMBER_PATTERN = Pattern.compile("(\\d+)(?!.*\\d)")
        /**
         * Matches a run of at least three digits. find returns the first such run.
         */
        private val THREE_DIGIT_PATTERN = Pattern.compile("(\\d{3,})")
    }

    init {
        try {
            normalizedUrl = ensureHttpScheme(url)
            val uri = URI(normalizedUrl)
            domain = uri.host.stripWwwPrefix()
            assignArticleId(uri.path)
        } catch (e: IllegalArgumentException) {
            Logger.instance.log("Could not parse article url: $normalizedUrl")
            articleId = ""
            domain = ""
        } catch (e: URISyntaxException) {
            Logger.instance.log("Could not parse article url: $normalizedUrl")
            articleId = ""
            domain = ""
        }

    }

    /**
     * For example, "/news/123/title-4567" yields "123". A path with no run of three or more digits
     * yields "".
     */
    private fun extractThreeDigitId(path: String?): String {
        if (path == null) {
            return ""
        }

        val matcher = THREE_DIGIT_PATTERN.matcher(path)
        return if (matcher.find()) matcher.group() else ""

    }

    /**
     * For example, "/12/story-88" yields "88". A path without digits yields "".
     */
    private fun extractLastNumber(path: String?): String {
        if (path == null) {
            return ""
        }

        val matcher = LAST_NUMBER_PATTERN.matcher(path)
        var matchedString = ""

        while (matcher.find()) {
            matchedString = matcher.group()
        }

        return matchedString
    }

    private fun assignArticleId(path: String) {
        // These two hosts use the first three-digit run. Every other host uses the final number in
        // the path.
        articleId = when (domain) {
            "the-express.com" -> extractThreeDigitId(path)
            "express.co.uk" -> extractThreeDigitId(path)
            else -> extractLastNumber(path)
        }
    }

    /**
     * An empty url throws, and the init block catches this.
     */
    private fun ensureHttpScheme(url: String): String {
        if (url.isNotEmpty()) {
            return if (SCHEME_PATTERN.matcher(url).matches()) {
                url
            } else {
                // Urls without a scheme default to http
                "http://" + url
            }
        }

        throw IllegalArgumentException("Empty url")
    }

    fun getArticleId(): String {
        return articleId
    }

    fun getDomain(): String {
        return domain
    }

    fun hasArticleId(): Boolean {
        return articleId.length > 0
    }
}

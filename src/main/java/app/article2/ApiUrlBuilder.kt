/*
 * Builds REST-style URLs for articles, authors and tags. Each public builder sends its endpoint
 * and config id through buildBaseUri, then appends a resource segment and an id.
 */
package app.article2

import android.net.Uri

object ApiUrlBuilder {
    private var baseUrl: String? = null;

    private fun buildBaseUri(apiEndpoint: String, configId: String): Uri.Builder {

        // Both values must be non-empty, or an IllegalArgumentException is thrown before any
        // parsing.
        if(apiEndpoint.length <= 0 || configId.length <= 0) {
            throw IllegalArgumentException("Empty Configuration URL!")
        }

        // appendEncodedPath adds configId without escaping it, so any slashes in it become extra
        // path levels.
        val uriBuilder =
                Uri.parse(apiEndpoint).buildUpon().appendEncodedPath(configId)

        return uriBuilder
    }

    fun setBaseUrl(url: String?) {
        baseUrl = url;
    }

    fun buildArticleUrl(articleApi: String, configId: String, articleId: String): String {
        val url = buildBaseUri(articleApi, configId)
                .appendPath("articles").appendPath(articleId).build().toString()
        return url
    }

    fun buildAuthorUrl(listApi: String, configId: String, authorId: String): String {
        val url = buildBaseUri(listApi, configId)
                .appendPath("authors").appendPath(authorId).build().toString()
        return url
    }

    fun buildTagUrl(listApi: String, configId: String, tagId: String): String {
        val url = buildBaseUri(listApi, configId)
                .appendPath("tags").appendPath(tagId).build().toString()
        return url
    }
}

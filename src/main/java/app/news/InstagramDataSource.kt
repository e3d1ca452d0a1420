/*
 * Fetches an embedded Instagram post's HTML through the API and returns a Result instead of
 * throwing.
 */
package app.news

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.remote.InstagramApi

/** The HTML of Instagram posts that articles embed. */
class InstagramDataSource(private val instagramApi: InstagramApi) {
    /**
     * A null id fails at once with no network call, and any exception from the call becomes an
     * Err.
     */
    suspend fun fetchHtml(instagramId: String?): Result<String, Throwable> =
        if (instagramId == null) Err(IllegalArgumentException("No Instagram post id")) else runCatching { instagramApi.getPost(instagramId).html }
}

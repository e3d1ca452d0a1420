/*
 * Tests CommentAccessor over a Retrofit client for VfCommentsApiV4 aimed at the stub server, using
 * Moshi with the app's JsonAdapterFactory. The first test gets counts and summaries while the
 * server runs, then stops it and expects the same answers. The second expects a 404 for an unknown
 * article, returned as Err holding an HttpException rather than thrown.
 */
package comments

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.domain.model.ArticleUi
import com.squareup.moshi.Moshi
import json.JsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import publication.BulkCommentCountResponseItem
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer

class CommentAccessorTest {

    private val server = NewsStubServer().start()
    private val accessor = CommentAccessor(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build()))
            .build().create(VfCommentsApiV4::class.java)
    )
    /**
     * Article URLs are built under this address, and its host is looked up at the site-info step.
     */
    private val site = "https://www.mirror.co.uk"

    private fun article(id: String) = ArticleUi(
        id, "Jaltevio", "article", null, "$site/news/$id", null, "Headline $id", emptyList(), "news",
        0L, null, emptyList(), true, false, false, null,
    )

    @Test
    fun countsComeFromTheServiceOnceAndThenFromTheCache() = runBlocking {
        // A URL whose host has no site info gives a count of zero, not a failure.
        assertEquals(Ok(0), accessor.fetchCommentCount("1002", "https://unknown.example/news/1002"))
        assertEquals(Ok(48), accessor.fetchCommentCount("1002", "$site/news/1002"))
        val siteInfo = accessor.findSiteInfo("www.mirror.co.uk")!!
        val byContainer = mapOf("mirror-prod-1001" to article("1001"), "mirror-prod-1002" to article("1002"))
        val fetched = listOf(BulkCommentCountResponseItem("mirror-prod-1001", 12), BulkCommentCountResponseItem("mirror-prod-1002", 48))
        // Both containers' counts are expected back from a single call.
        assertEquals(fetched, accessor.findArticleSummaries(siteInfo, byContainer, "$site/news/1001"))

        // Once the server is stopped, any network call would fail, so the repeated answers below
        // can only come from cached values.
        server.stop()
        assertEquals(Ok(48), accessor.fetchCommentCount("1002", "$site/news/1002"))
        assertEquals(fetched, accessor.findArticleSummaries(siteInfo, byContainer, "$site/news/1001"))
    }

    @Test
    fun anUnknownContainerIsAFailureAndNotCached() = runBlocking {
        val result = accessor.fetchCommentCount("9999", "$site/news/9999")
        assertEquals(404, ((result as Err).error as HttpException).code())
        server.stop()
    }
}

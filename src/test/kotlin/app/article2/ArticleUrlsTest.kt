/*
 * Checks the static URL builders and the parsing done by ArticleUrl, using plain string inputs.
 */
package app.article2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleUrlsTest {

    @Test
    fun apiUrlsKeepTheConfigPathAndEncodeTheId() {
        // The config path keeps its slash, while the slash inside the id is percent-encoded as
        // %2F.
        assertEquals(
            "http://localhost:8089/v1/uk/7/articles/a%2Fb",
            ApiUrlBuilder.buildArticleUrl("http://localhost:8089/v1", "uk/7", "a/b"),
        )
        assertEquals("http://h/c/tags/brexit", ApiUrlBuilder.buildTagUrl("http://h", "c", "brexit"))
        // An empty config path is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ApiUrlBuilder.buildAuthorUrl("http://h", "", "x") }
    }

    @Test
    fun articleUrlGivesTheWwwLessHostAndTheArticleId() {
        // An address without a scheme is accepted. The expected domain drops the www prefix, and
        // the id is the digits after the final hyphen.
        val url = ArticleUrl("www.example.com/news/uk-news/some-story-12345678")
        assertEquals("example.com", url.getDomain())
        assertEquals("12345678", url.getArticleId())
    }
}

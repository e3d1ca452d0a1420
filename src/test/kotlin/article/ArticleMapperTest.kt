/*
 * Checks the analytics data built from an article. A missing share URL must give an empty string,
 * and the publish timestamp must be read in UTC. A tag list with no primary tag leaves primaryTag
 * null while still listing all tag names, and the referrer is passed through.
 */
package article

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ArticleMapperTest {

    @Test
    fun analyticsDataTakesTheUtcPublishDateAndAnEmptyShareUrlWhenThereIsNone() {
        val tag = Tag(3, "City", false, 0)
        val article = ArticleUi(
            "1001", "Jaltevio", "article", "news", "http://localhost/news/1001", null, "Bridge reopens",
            emptyList(), "news", 1765620000000, null, listOf(tag), true, false, false, null,
        )
        val data = toAnalyticsData(article, referrer = "push")
        assertEquals("", data.shareUrl)
        // The epoch-millisecond publish time converted at UTC; reading it in a local zone would
        // shift the hour.
        assertEquals(LocalDateTime.of(2025, 12, 13, 10, 0), data.publishDate)
        // The only tag is listed by name but is not taken as the primary tag.
        assertNull(data.primaryTag)
        assertEquals(listOf("City"), data.allTags)
        assertEquals("push", data.referrer)
    }
}

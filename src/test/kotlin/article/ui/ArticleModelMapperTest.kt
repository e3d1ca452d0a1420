/*
 * Maps an article with a padded headline through mapper instances that differ only in whether
 * commenting and subscriptions are on. It checks which label kind heads the teaser, the comment
 * count and its visibility, and how the headline and timestamp are formatted.
 */
package article.ui

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import images.ImageRatioResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import teaser.Subtype

/** The teaser content rules: which label shows, when comments count, the tag fallback. */
class ArticleModelMapperTest {

    private val article = ArticleUi(
        "1001", "Jaltevio", "article", "news", "http://localhost/news/1001", null, "  Bridge reopens  ",
        emptyList(), "news", 1765620000000, null, emptyList(), true, false, false, null,
        commentCount = 12,
    )

    /**
     * Both features are on by default. The date provider returns a mixed-case string so the
     * lowercasing can be seen.
     */
    private fun mapper(commenting: Boolean = true, subscriptions: Boolean = true) =
        ArticleModelMapper.ArticleModelMapperImpl(
            viewType = 0,
            isCommentingEnabled = commenting,
            isSubscriptionEnabled = subscriptions,
            getTeaserDate = { "12 Dec" },
            imageRatioResolver = ImageRatioResolver(),
        )

    @Test
    fun theFirstMatchingKindLabelsTheTeaserElseItsTag() {
        val paid = article.copy(paywallStatus = true)
        // Sponsored wins over premium when both apply; a paywalled article on its own gets the
        // premium label.
        assertEquals(Subtype.Label("sponsored"), mapper().map(paid.copy(isSponsored = true)).top.subtype)
        assertEquals(Subtype.Premium("premium"), mapper().map(paid).top.subtype)

        // With subscriptions off the paywall is ignored. The article has no tags, so a fallback
        // tag named News without an id labels it.
        val untagged = mapper(subscriptions = false).map(paid).top.subtype as Subtype.Tagged
        assertEquals("News", untagged.tag.name)
        assertFalse(untagged.tag.hasId())

        // A real tag keeps its id, and its name city-news is shown as City News.
        val tagged = mapper().map(article.copy(tags = listOf(Tag(7, "city-news", false, 0)))).top.subtype as Subtype.Tagged
        assertEquals("City News", tagged.tag.name)
        assertTrue(tagged.tag.hasId())
    }

    @Test
    fun commentsCountOnlyWhenTheAppAndTheArticleAllowThem() {
        assertEquals(12, mapper().map(article).bottom.comments.commentsCount)
        // The count is -1 when either the app switch or the article's own flag turns comments off.
        assertEquals(-1, mapper(commenting = false).map(article).bottom.comments.commentsCount)
        assertEquals(-1, mapper().map(article.copy(commentsEnabled = false)).bottom.comments.commentsCount)
        // An article with comments off also hides the comment control.
        assertFalse(mapper().map(article.copy(commentsEnabled = false)).bottom.comments.isCommentingVisible)
    }

    @Test
    fun headlineIsTrimmedAndTheDateLowercased() {
        val content = mapper().map(article)
        assertEquals("Bridge reopens", content.body.headline)
        assertEquals("12 dec", content.bottom.timestamp)
    }
}

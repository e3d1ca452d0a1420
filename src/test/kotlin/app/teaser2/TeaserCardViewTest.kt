/*
 * Builds a teaser card through the view factory inside an app-themed context and binds an article
 * to it through the presenter. The mapper's date provider always returns one fixed string. The
 * card's text views are then read by id: one test checks headline, lead and comment count; the
 * other turns comments off and drops the lead to check the disabled Off label and the hidden lead
 * view.
 */
package app.teaser2

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import article.ui.ArticleModelMapper
import article.ui.ArticlePresenter
import com.jaltevio.domain.model.ArticleUi
import com.solrodor.news.R
import images.ImageRatioResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A digest teaser card bound through its presenter shows the article as the mapper models it. */
@RunWith(RobolectricTestRunner::class)
class TeaserCardViewTest {

    /**
     * Comments are enabled with a count of 12 and a lead text, so every field under test has a
     * value to show.
     */
    private val article = ArticleUi(
        "1001", "Jaltevio", "article", "news", "http://localhost/news/1001", null, "Bridge reopens",
        emptyList(), "news", 1765620000000, null, emptyList(), true, false, false, null,
        commentCount = 12, leadText = "Traffic returns after two years.",
    )

    private fun bind(article: ArticleUi): TeaserCardView {
        // Screens build the card with their themed activity as its context.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Jaltevio)
        // A fully transparent ColorDrawable is passed to the factory.
        val card = TeaserViewFactory.createTeaserView(context, ColorDrawable(0), false)
        // Commenting on and subscriptions off, so the comment label depends only on the article's
        // own flag.
        val mapper = ArticleModelMapper.ArticleModelMapperImpl(0, true, false, { "12 Dec" }, ImageRatioResolver())
        ArticlePresenter(card, mapper, true).bind(article)
        return card
    }

    /**
     * The non-null assertion makes a missing id fail at lookup rather than later.
     */
    private fun TeaserCardView.text(id: Int): TextView = findViewById<TextView>(id)!!

    @Test
    fun showsHeadlineLeadAndCommentCount() {
        val card = bind(article)
        assertEquals("Bridge reopens", card.text(R.id.headlineView).text.toString())
        assertEquals("Traffic returns after two years.", card.text(R.id.leadView).text.toString())
        // The count is shown as its plain number.
        assertEquals("12", card.text(R.id.commentCountView).text.toString())
    }

    @Test
    fun commentsSwitchedOffShowOffAndCannotBeTapped() {
        // With comments off the label must read Off instead of the count, and a null lead must
        // leave the lead view gone.
        val card = bind(article.copy(commentsEnabled = false, leadText = null))
        assertEquals("Off", card.text(R.id.commentCountView).text.toString())
        assertFalse(card.text(R.id.commentCountView).isEnabled)
        assertEquals(View.GONE, card.text(R.id.leadView).visibility)
    }
}

/*
 * Checks, under Robolectric, that an advert row bound to a content block with a banner in the
 * content cache resumes that banner when attached and pauses it when recycled. The cache, the row
 * and the article are built by hand, and bind links them before the attach and recycle calls.
 */
package app.article.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.ads.manager.AdManagerBanner
import app.cache.ContentCache
import app.serial.Subjects
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ParagraphContent
import com.solrodor.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdViewHolder2Test {

    @Test
    fun theAdvertRowRunsItsAdvertWhileShownAndPausesItOnceRecycled() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val content = ParagraphContent("advert", "", "ad-1")
        val banner = AdManagerBanner(AdManagerAdView(context))
        // Registers a Guava cache keyed by content block under id 3, the same id the put below
        // uses to store the banner against the advert block.
        val cache = ContentCache.Factory().create().apply {
            register(object : ContentCache.CacheableContent<Any> {
                override fun getId() = 3
                override fun getCache(): Cache<Content, Any> = CacheBuilder.newBuilder().build()
            })
            put(3, content, banner)
        }
        // Inflated with a throwaway FrameLayout as parent but not attached to it, so the layout
        // params resolve while the row stays detached.
        val row = AdViewHolder2(
            LayoutInflater.from(context).inflate(R.layout.article_mpu_advert_container, FrameLayout(context), false),
            showTitle = true, subscriptionEnabled = false,
        )
        val article = ArticleUi(
            "1", "Jaltevio", "article", "news", "http://localhost/news/1", null, "Heading",
            emptyList(), "news", 1765620000000, null, emptyList(), true, false, false, null,
        )
        row.bind(Subjects.create(), cache, article, content)

        row.onAttached()
        // Read between attach and recycle, so the asserted pair records the banner both while
        // shown (true) and after recycling (false).
        val shown = banner.resumed
        row.onViewRecycled()
        assertEquals(true to false, shown to banner.resumed)
    }
}

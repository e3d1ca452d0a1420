/*
 * Builds teasers for four articles of a topic, with and without a subscription. It checks which
 * teasers need a subscription and what else the list holds.
 */
package teaser

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.jaltevio.domain.model.ArticleUi
import config.EditionFlavorConfig
import device.DeviceConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeaserFactoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Four articles that differ only in id and heading.
     */
    private val articles = (1..4).map {
        ArticleUi("a$it", "Jaltevio", "article", "news", null, null, "Heading $it", emptyList(), "premium", 0L, null, emptyList(), true, false, false, null)
    }

    private fun build(subscribed: Boolean, paywalledTopic: Boolean) =
        TeaserFactory.build(articles, EditionFlavorConfig(context), DeviceConfig(context), subscribed, paywalledTopic, false)

    @Test
    fun aPaywalledTopicIsLockedWithoutASubscriptionAndSubscribersSeeNoAdverts() {
        val locked = build(subscribed = false, paywalledTopic = true)
        assertEquals(listOf(true, true, true, true), locked.filterIsInstance<TeaserItem.Article>().map { it.isSubscriptionRequired() })
        // Without a subscription, the list ends with a placeholder after the locked articles.
        assertEquals(TeaserItem.Placeholder, locked.last())

        val subscribed = build(subscribed = true, paywalledTopic = true)
        // With a subscription, nothing requires one and the list holds only the four articles,
        // with no advert or placeholder items.
        assertEquals(listOf(false, false, false, false), subscribed.map { it.isSubscriptionRequired() })
        assertEquals(4, subscribed.size)
    }
}

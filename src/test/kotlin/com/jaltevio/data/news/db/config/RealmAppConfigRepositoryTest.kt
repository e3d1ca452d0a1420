/*
 * Checks that RealmAppConfigRepository reads its values from a stored app config. It falls back to
 * defaults when nothing is stored, and its lookups join the config's sections with stored topics.
 */
package com.jaltevio.data.news.db.config

import entitlement.Entitlement
import entitlement.Subscription
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.realmListOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RealmAppConfigRepositoryTest {

    private val realm = Realm()
    private val config = RealmAppConfigRepository(realm)

    @Test
    fun withNothingStoredEveryValueFallsBack() {
        assertEquals("", config.cdnUrl)
        assertFalse(config.isMeteredWallEnabled)
        assertEquals(emptyList<Entitlement>(), config.entitlements)
        assertEquals(Subscription.REGIONAL, config.subscriptionStatus)
        assertNull(config.appStoreUrl)
    }

    @Test
    fun theSavedConfigIsReadThroughItsSections() = runBlocking {
        // Topics are written before the config is saved, so resolveTopicUrl has them to match
        // slugs against.
        realm.writeBlocking {
            copyToRealm(ConfigTopicDbo().apply { key = "sport"; groupKey = "news"; slug = "/sport" })
            copyToRealm(ConfigTopicDbo().apply { key = "puzzles"; groupKey = ""; slug = "/puzzles" })
        }
        config.saveAppConfig(AppConfigDbo().apply {
            id = "gb"
            domain = "www.site-one.example"
            featureUrls = FeatureUrlsDbo().apply { welveRixUrl = "http://localhost:8089/" }
            capabilities = CapabilitiesDbo().apply { paywall = true }
            // Positional arguments: the first comes back as trackingId and the second as
            // meteredWallUnit.
            meteredWall = MeteredWallDbo("week", 7, 3, 5)
            // The unknown "retired" entry is dropped from entitlements, while the others keep
            // their order.
            premium = PremiumDbo().apply { entitlements = realmListOf("ad_free", "retired", "puzzles") }
            theme = ThemeDbo().apply { audience = "Regional" }
            apiUrls = ApiUrlsDbo().apply {
                ukSiteUrls = ApiUrlsDbo.UrlSetDbo().apply { listApi = "uk-list" }
                defaultUrls = ApiUrlsDbo.UrlSetDbo().apply { listApi = "default-list" }
            }
        })

        assertEquals("http://localhost:8089/", config.cdnUrl)
        assertTrue(config.isMeteredWallEnabled)
        assertEquals("week" to 7, config.trackingId to config.meteredWallUnit)
        assertEquals(listOf(Entitlement.AD_FREE, Entitlement.PUZZLES), config.entitlements)
        assertTrue(config.hasProduct(Entitlement.PUZZLES))
        assertFalse(config.hasProduct(Entitlement.EDITORIAL))
        // appStoreUrl comes from the UK set's listApi, not from the default set's.
        assertEquals("uk-list", config.appStoreUrl)
        // The sport slug resolves to its groupKey and key joined by an underscore; puzzles has an
        // empty groupKey and gives an empty string.
        assertEquals("news_sport", config.resolveTopicUrl("/sport"))
        assertEquals("", config.resolveTopicUrl("/puzzles"))
        // country is the config's id.
        assertEquals("gb", config.country)
    }
}

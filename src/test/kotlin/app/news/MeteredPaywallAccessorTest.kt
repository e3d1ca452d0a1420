/*
 * Drives the metered paywall through one term, using a NewsStubServer whose clock the test
 * controls. A saved app config turns the paywall on with a metered wall, and setupPaywall reads
 * it. Each showPaywall call counts an article in shared preferences, and the state moves from
 * Default to Final to Locked. Moving the server clock past the term and calling setupPaywall again
 * resets the count and the term start. A subscription then drops the state to NoneAccess.
 */
package app.news

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import billing.UnpaidSubscriptionRepository
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.CapabilitiesDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import com.jaltevio.data.news.db.config.RealmAppConfigRepository
import com.jaltevio.data.news.remote.NewsApi
import com.squareup.moshi.Moshi
import config.EditionFlavorConfig
import io.realm.kotlin.Realm
import json.JsonAdapterFactory
import kotlinx.coroutines.runBlocking
import login.LoginConfig
import login.LoginRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywall.Access
import paywall.UserType
import prefs.MeteredPaywallPrefs
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer
import tokens.TokenStore
import util.TimeHelper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeteredPaywallAccessorTest {

    /**
     * This is a var so the test can move the server clock forward. The server reads it through the
     * lambda each time it needs the time.
     */
    private var serverTime = 1_765_620_000_000L
    private val server = NewsStubServer(clock = { serverTime }).start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build())).build()
    private val realm = Realm()
    private val billing = UnpaidSubscriptionRepository()
    private val prefs = MeteredPaywallPrefs(context.getSharedPreferences("metered", 0))
    private val paywall = MeteredPaywallAccessor(
        prefs, RealmAppConfigRepository(realm), billing,
        LoginRepository(LoginConfig("local-login-key"), retrofit.create(LoginRadiusApi::class.java), TokenStore(context.getSharedPreferences("session", 0))),
        TimeHelper(retrofit.create(NewsApi::class.java), EditionFlavorConfig(context), context.resources),
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun articlesAreCountedUntilTheWallLocksAndANewTermStartsAfresh() = runBlocking {
        RealmAppConfigRepository(realm).saveAppConfig(AppConfigDbo().apply {
            capabilities = CapabilitiesDbo().apply { paywall = true }
            // The state below shows a limit of 5 and a term label of "1 week" taken from this
            // wall.
            meteredWall = MeteredWallDbo("week", 1, 3, 5)
        })
        paywall.setupPaywall()
        assertEquals(UserType.SubscriptionType, paywall.type)
        assertTrue(paywall.isMetered())
        assertEquals(Access.Default(UserType.SubscriptionType, 0, 5, "1 week"), paywall.state)
        // The first check returns true and the second false, so reading the dismissed flag also
        // clears it.
        assertTrue(paywall.isPaywallDismissed())
        assertFalse(paywall.isPaywallDismissed())
        // Right after setup, the whole seven-day term still remains.
        assertEquals("Your free articles come back in 7 days", paywall.getRemainingResetTime())

        repeat(4) { paywall.showPaywall(paywall.type) }
        // After four articles, the state is Final with 4 used and 1 left out of 5.
        assertEquals(Access.Final(UserType.SubscriptionType, 4, 1, "1 week"), paywall.state)
        repeat(2) { paywall.showPaywall(paywall.type) }
        // The two further calls pass the limit: the state locks, and the stored count stops at 5
        // instead of reaching 6.
        assertEquals(Access.Locked(UserType.SubscriptionType), paywall.state)
        assertEquals(5L, prefs.count)

        // Eight days is longer than the seven-day term, so the next setup starts a new term.
        serverTime += TimeUnit.DAYS.toMillis(8)
        paywall.setupPaywall()
        assertEquals(0L, prefs.count)
        // The new term starts at the server clock's value.
        assertEquals(serverTime, prefs.termStartTime())

        billing.setSubscribed(true)
        // The subscription takes effect without another call to setupPaywall.
        assertEquals(Access.NoneAccess, paywall.state)
    }
}

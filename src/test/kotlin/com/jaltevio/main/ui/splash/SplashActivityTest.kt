/*
 * Drives the app from its launcher entry, where SplashActivity decides between onboarding and the
 * main screen, and follows each path into MainActivity. Robolectric only records the intents an
 * activity starts. mainStartedBy therefore takes the recorded intent, checks that it names
 * MainActivity and builds that activity by hand with it. Background loading is waited for with
 * await, which runs the main looper until a probe returns non-null.
 * shadowOf(app).nextStartedActivity takes each recorded start off its queue, so every call sees
 * the next one.
 */
package com.jaltevio.main.ui.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.topic.ui.page.TopicFragment
import com.solrodor.news.R
import com.solrodor.news.initializer.ShortcutsInitializer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    // The app's news API setting (R.string.base_url) points at this machine's port 8089.
    private val server = NewsStubServer(port = 8089).start()
    /**
     * The test application, used for the launch intent, the started-activity queue and the
     * shortcut manager.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stopServer() = server.stop()

    /** Runs the main thread until [done] answers, letting the app's background work come in. */
    private fun <T : Any> await(done: () -> T?): T? {
        // At most 100 rounds of 100 ms looper time and a 20 ms real sleep. The first non-null
        // answer is returned at once, and null after about 10 s of looper time means the wait ran
        // out.
        repeat(100) {
            done()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Defaults to the package's launcher intent, the one a tap on the app icon sends. The shortcut
     * test passes a shortcut's intent instead.
     */
    private fun startApp(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    private fun mainStartedBy(intent: Intent?): MainActivity {
        assertEquals(MainActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFirstRunShowsOnboardingOnceThenTheFeedWithTheConfiguredTabs() {
        val splash = startApp()
        val onboarding = await { splash.findViewById(R.id.btnOnboardingContinue) }!!
        // Nothing has been started while onboarding is on screen, because the main screen waits
        // for the reader's choice.
        assertNull(shadowOf(app).nextStartedActivity)

        onboarding.performClick()
        val main = mainStartedBy(await { shadowOf(app).nextStartedActivity })
        // The edition's config, loaded at the start, turns the podcast and puzzle tabs on.
        val tabs = main.findViewById<BottomNavigationView>(R.id.bnvMain)!!.menu
        assertEquals(
            listOf("Home", "My News", "Podcasts", "Puzzles", "My Account"),
            (0 until tabs.size()).map { tabs.getItem(it).title.toString() },
        )

        // The next start goes straight to the main screen.
        val again = startApp()
        // The second launch records a start and shows no onboarding button, so the first run's
        // completion was kept between starts.
        assertNotNull(await { shadowOf(app).nextStartedActivity })
        assertNull(again.findViewById(R.id.btnOnboardingContinue))
    }

    @Test
    fun signingInFromTheOnboardingOpensTheSignInOverTheFeed() {
        // Polls a fresh splash until its onboarding sign-in button exists, then taps it.
        await { startApp().findViewById(R.id.btnOnboardingSignIn) }!!.performClick()
        val main = mainStartedBy(await { shadowOf(app).nextStartedActivity })
        val navController = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        // Right after the start, the sign-in destination is on top of the main graph rather than
        // the feed.
        assertEquals(R.id.authContainerFragment, navController.currentDestination?.id)

        // Closing the sign-in leaves the feed on screen.
        navController.popBackStack()
        // Popping it uncovers the home feed, so the feed lies beneath the sign-in on the back
        // stack.
        assertEquals(R.id.homeFeedFragment, navController.currentDestination?.id)
    }

    @Test
    fun aTopicShortcutOpensThatTopicsPage() {
        // App Startup keeps what it started for the process, so the shortcuts initializer is run here
        // for this test's app, through the app's own wiring.
        ShortcutsInitializer().create(app)
        await { startApp().findViewById(R.id.btnOnboardingContinue) }!!.performClick()
        mainStartedBy(await { shadowOf(app).nextStartedActivity })
        // Once the feed has loaded the followed topics, the launcher has a shortcut for each.
        val shortcuts = await { ShortcutManagerCompat.getDynamicShortcuts(app).takeIf { it.size == 2 } }!!
        assertEquals(listOf("News", "Sport"), shortcuts.map { it.shortLabel.toString() })

        // Index 1 is the Sport shortcut, by the label order asserted above.
        startApp(shortcuts[1].intent)
        val main = mainStartedBy(await { shadowOf(app).nextStartedActivity })
        val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        // as? yields null until the shortcut's page is the primary fragment, so the navigation to
        // it is awaited as well.
        val page = await { host.childFragmentManager.primaryNavigationFragment as? TopicFragment }!!
        assertEquals("sport", page.topicKey)
    }
}

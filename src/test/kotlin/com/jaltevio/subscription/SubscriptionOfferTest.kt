/*
 * Checks the subscription offer dialog against the stub news server and the purchase library.
 * While the test instance is built, it starts the server, runs the splash, taps the onboarding
 * button, and builds the main activity from the intent the splash started, so the app is running
 * before any test body. openOffer asks the main activity for the subscription flow with the
 * soft-nag trigger, takes the newest fragment in the nav host as the dialog, and returns its
 * window's view tree. texts flattens the visible TextViews so assertions can check prices,
 * entitlements and messages.
 */
package com.jaltevio.subscription

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jaltevio.main.ui.splash.SplashActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.main.ui.main.MainActivity
import com.revenuecat.purchases.Purchases
import com.solrodor.news.R
import java.time.Duration
import navigation.FlowEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class SubscriptionOfferTest {
    private val server = NewsStubServer(port = 8089).start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Property initialisers run in declaration order, so the server and app above exist before
     * startApp() runs.
     */
    private val activity = startApp()

    @After
    fun stopServer() = server.stop()

    /**
     * Same loop as elsewhere: about 2 s of main-looper clock, with a 10 ms real sleep per round
     * for off-thread work.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /**
     * Depth-first and in child order. A view that isn't VISIBLE drops its whole subtree; for
     * example, a visible group holding TextView "A" and an invisible frame with "B" gives ["A"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app's start: the splash loads the app config, and the onboarding leads to the main screen. */
    private fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // `!!` fails the test if the onboarding layout has no continue button; the click makes the
        // splash start the main activity.
        splash.findViewById<View>(R.id.btnOnboardingContinue)!!.performClick()
        idle()
        // nextStartedActivity is the intent the click started, so MainActivity is built with the
        // same intent and extras.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    /** The offer, opened as a locked teaser opens it. */
    private fun openOffer(): View {
        // Uses the SOFT_NAGS trigger, the one a locked teaser passes.
        activity.navigateToFlow(FlowEvents.SubscriptionRequested(SubscriptionTrigger.SOFT_NAGS))
        idle()
        // Assumes the dialog is the last fragment added to the host; requireDialog throws if no
        // dialog is showing. The decor view holds everything the dialog window draws.
        return (host().childFragmentManager.fragments.last() as DialogFragment).requireDialog().window!!.decorView
    }

    @Test
    fun theOfferShowsTheStoresPackagesAndAnUncompletedPurchaseSaysSo() {
        val offer = openOffer()
        val shown = texts(offer)
        // The message lists everything shown, so a failure prints what the dialog actually
        // displays.
        assertTrue(shown.toString(), "Subscribe for £4.99 a month" in shown)
        assertTrue(shown.toString(), "Free for 7 days, then £49.99 a year" in shown)
        // The edition's first two entitlements, a link to the rest, and the ad-free banner for the first.
        assertTrue(shown.toString(), shown.containsAll(listOf("No adverts", "Unlimited articles", "More benefits", "No adverts while you read")))
        assertTrue(shown.toString(), "The news digest" !in shown)

        // Each package row contains its own btnSubscribe, so searching inside btnMonthly picks
        // that package's button rather than the first one found in the dialog.
        offer.findViewById<View>(R.id.btnMonthly)!!.findViewById<View>(R.id.btnSubscribe)!!.performClick()
        idle()
        // texts() is read again, because the failure message only appears after the purchase
        // attempt.
        assertTrue(texts(offer).toString(), "Your purchase was not completed. You have not been charged." in texts(offer))
    }

    @Test
    fun aCompletedPurchaseOpensTheSuccessScreen() {
        val offer = openOffer()
        // Called before the click, so the annual purchase that follows is expected to complete.
        Purchases.sharedInstance.approvePurchasesForTest()
        offer.findViewById<View>(R.id.btnAnnual)!!.findViewById<View>(R.id.btnSubscribe)!!.performClick()
        idle()
        assertEquals(R.id.subscriptionSuccessFragment, host().navController.currentDestination?.id)
    }
}

/*
 * Covers the My Account tab. It tests the signed-out and signed-in layouts, the profile, account
 * states written straight into the login store, the hidden developer mode with its DB health
 * screen, reading history and the privacy consent form. screen selects the tab through the bottom
 * navigation, idles and returns the single MyAccountFragment's view, so each call also brings the
 * tab back after navigating away. Sign-in goes through the app's own account service from the
 * application graph, against the stub server started for each test. The graph's Realm is read and
 * written directly to set up and check stored state.
 */
package com.jaltevio.myaccount

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment
import com.jaltevio.ixtetro.ui.ArticlesReadHistoryFragment
import com.jaltevio.ixtetro.ui.MyAccountExecutor as ReadingHistoryViewModel
import com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyConsentDialog
import consent.ConsentRepositoryImpl
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.myaccount.ui.profile.ProfileFieldView
import com.jaltevio.myaccount.ui.profile.ProfileFragment
import com.solrodor.news.MirrorApp
import com.solrodor.news.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import com.github.michaelbull.result.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class MyAccountTest {
    /**
     * Started before the activity, because field initializers run in order and MainActivity begins
     * loading as soon as it is set up.
     */
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The application's object graph, giving the same services and Realm the app uses, so writes
     * made here are seen by the screens.
     */
    private val graph = ApplicationProvider.getApplicationContext<MirrorApp>().graph

    @After
    fun stopServer() = server.stop()

    /**
     * Ten rounds, which is 1 s of looper time.
     */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    private fun screen(): View {
        activity.findViewById<BottomNavigationView>(R.id.bnvMain)!!.selectedItemId = navigation.R.id.myAccountFlow
        idle()
        // single() fails if the tab shows no MyAccountFragment or more than one.
        return host().childFragmentManager.fragments.filterIsInstance<MyAccountFragment>().single().requireView()
    }

    /**
     * Checks the view's own visibility only, not that of its parents.
     */
    private fun shown(view: View, id: Int) = view.findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    private fun signIn() = runBlocking {
        // Returns the service's Result, which the unverified-account test unwraps to get the
        // signed-in user.
        graph.accountService.login("reader@example.com", "reading-time", SsoEventOrigin.MyAccount(Trigger.Screen))
    }

    @Test
    fun signingInShowsTheAccountAndSigningOutEndsIt() {
        val signedOut = screen()
        assertTrue(shown(signedOut, R.id.loggedOutSection))
        assertEquals("Sign in", text(signedOut, R.id.btnLoginLogout))

        signIn()
        idle()
        val signedIn = screen()
        assertTrue(shown(signedIn, R.id.loggedInSection))
        assertFalse(shown(signedIn, R.id.loggedOutSection))
        assertEquals("reader@example.com", text(signedIn, R.id.email))

        // The profile row opens the reader's details as the sign-in service has them.
        signedIn.findViewById<View>(R.id.rowProfile)!!.performClick()
        idle()
        val profile = host().childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().requireView()
        assertEquals("Rae Dunn", profile.findViewById<ProfileFieldView>(R.id.userNameField)!!.value.toString())
        assertEquals("reader@example.com", profile.findViewById<ProfileFieldView>(R.id.emailField)!!.value.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        val back = screen()
        // The same button reads Sign in or Sign out depending on state. Tapped here while signed
        // in, it signs out.
        back.findViewById<View>(R.id.btnLoginLogout)!!.performClick()
        idle()
        assertTrue(shown(back, R.id.loggedOutSection))
        // The session itself ends, not just the section on screen.
        assertFalse(graph.userSession.isLoggedIn)
    }

    @Test
    fun anUnverifiedAccountIsPendingAndADeletedOneLeavesForSignIn() {
        // get() gives the Result's value or null, so !! fails the test if the login did not
        // succeed.
        val user = signIn().get()!!
        // Saving straight to the login repository changes the stored user without a new sign-in.
        // The screen then shows the pending section, hides the profile row and still offers Sign
        // out.
        runBlocking { graph.loginRepository.saveUser(user.copy(isVerified = false)) }
        val pending = screen()
        assertTrue(shown(pending, R.id.pendingDeletionSection))
        assertFalse(shown(pending, R.id.rowProfile))
        assertEquals("Sign out", text(pending, R.id.btnLoginLogout))

        // Copied from the original user, so this one differs from it only in isDeleted. The app
        // then leaves for the sign-in container.
        runBlocking { graph.loginRepository.saveUser(user.copy(isDeleted = true)) }
        idle()
        assertTrue(host().childFragmentManager.fragments.any { it is AuthContainerFragment })
    }

    @Test
    fun quickTapsOnTheVersionTurnOnDeveloperMode() {
        val view = screen()
        assertFalse(shown(view, R.id.llExtras))
        // 21 quick taps leave the extras hidden and two more show them, so the threshold lies
        // after the 21st tap and no later than the 23rd.
        repeat(21) { view.findViewById<View>(R.id.rowVersion)!!.performClick() }
        idle()
        assertFalse(shown(view, R.id.llExtras))
        repeat(2) { view.findViewById<View>(R.id.rowVersion)!!.performClick() }
        idle()
        assertTrue(shown(view, R.id.llExtras))
        // With developer mode on, the API endpoint shown is the base_url setting the stub server
        // answers on.
        assertEquals(activity.getString(R.string.base_url), text(view, R.id.tvApiEndpoint))

        // Its entry leads to the developer options, and from there to DB health: the storage's counts.
        view.findViewById<View>(R.id.btnDevOptions)!!.performClick()
        idle()
        host().childFragmentManager.fragments.single { it is DeveloperOptionsFragment }.requireView().findViewById<View>(R.id.dbHealthRow)!!.performClick()
        idle()
        val rows = host().childFragmentManager.fragments.single { it is DbHealthFragment }.requireView().findViewById<RecyclerView>(R.id.rvRows)!!
        // The list is measured with unspecified specs and laid out by hand in a 1000 by 5000 px
        // box, so its rows are attached as children before they are read.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 5000)
        // Each row must be a ViewGroup of TextViews, or the cast fails. Each row's texts are kept
        // together as one list, name then count.
        val texts = (0 until rows.childCount).map { (rows.getChildAt(it) as ViewGroup).let { row -> (0 until row.childCount).map { i -> (row.getChildAt(i) as TextView).text.toString() } } }
        // TRUEPREDICATE matches every object, so this is the stored ArticleDbo count that the DB
        // health row should show.
        val articles = graph.realm.query(ArticleDbo::class, "TRUEPREDICATE").find().size
        // The message prints every row's texts when the pair is missing.
        assertTrue(texts.toString(), listOf("ArticleDbo", articles.toString()) in texts)
    }

    @Test
    fun readingHistoryListsTheReadArticlesByDayNewestFirstAndClearingEmptiesIt() {
        val view = screen()
        // 86,400 seconds. now is in seconds too, because RealmInstant.from below takes seconds and
        // nanoseconds.
        val day = 24 * 60 * 60L
        val now = System.currentTimeMillis() / 1000
        // The read times are 2001 three days ago, 1001 a day ago, 1003 one minute after 1001, and
        // 1002 now. Grouped by day, newest first, this gives Today [1002], Yesterday [1003, 1001]
        // and the three-days-ago date [2001].
        val read = mapOf("2001" to now - 3 * day, "1001" to now - day, "1003" to now - day + 60, "1002" to now)
        runBlocking {
            graph.realm.write {
                // Every article is marked unread first, so only these four appear in the history.
                query(ArticleDbo::class).find().forEach { it.isRead = false }
                read.forEach { (id, at) ->
                    query(ArticleDbo::class, "id == $0", id).first().find()!!.apply { isRead = true; readAt = io.realm.kotlin.types.RealmInstant.from(at, 0) }
                }
            }
        }

        view.findViewById<View>(R.id.rowReadingHistory)!!.performClick()
        idle()
        val history = host().childFragmentManager.fragments.filterIsInstance<ArticlesReadHistoryFragment>().single()
        // Scoped to the history fragment, so it returns the fragment's instance of this type if
        // the fragment already made one, or else a new one tied to it.
        val viewModel = androidx.lifecycle.ViewModelProvider(history)[ReadingHistoryViewModel::class.java]
        // The local date three days back, the key for 2001's group.
        val threeDaysAgo = java.time.LocalDate.now().minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy"))
        // Loaded as the screen loads it when it shows (its first composition may come later in a long test run).
        viewModel.loadReadHistory()
        // Up to 50 idle calls of 1 s looper time each, with no further idling once groups have
        // arrived.
        repeat(50) { if (viewModel.uiState.value.articlesMap.isEmpty()) idle() }
        val groups = viewModel.uiState.value.articlesMap
        assertEquals(listOf("Today", "Yesterday", threeDaysAgo), groups.keys.toList())
        assertEquals(listOf(listOf("1002"), listOf("1003", "1001"), listOf("2001")), groups.values.map { items -> items.map { it.articleId } })
        // 1003 leads Yesterday because it was read later, so its headline is the one checked.
        assertEquals("Libraries open late this winter", groups.getValue("Yesterday").first().articleHeadline)

        viewModel.clearReadHistory()
        repeat(50) { if (viewModel.uiState.value.articlesMap.isNotEmpty()) idle() }
        assertTrue(viewModel.uiState.value.articlesMap.isEmpty())
        // Clearing also resets the stored isRead flags, not just the screen's state.
        assertTrue(graph.realm.query(ArticleDbo::class, "isRead == true").find().isEmpty())
    }

    @Test
    fun myPrivacyAsksTheUsFormUntilTheReaderAnswersIt() {
        // The consent value lives outside the test's objects, so the value found at the start is
        // put back in finally for the tests that follow.
        val given = ConsentRepositoryImpl.isConsentGiven()
        ConsentRepositoryImpl.saveConsent(false)
        try {
            val view = screen()
            view.findViewById<View>(R.id.rowMyPrivacy)!!.performClick()
            idle()
            // With consent false, the tap opens the US privacy form as a dialog among the host's
            // child fragments.
            val form = host().childFragmentManager.fragments.filterIsInstance<UsPrivacyConsentDialog>().single()
            form.requireView().findViewById<View>(R.id.btnOptIn)!!.performClick()
            idle()
            assertTrue(ConsentRepositoryImpl.isConsentGiven())

            // Answered, it gives way to the consent form.
            view.findViewById<View>(R.id.rowMyPrivacy)!!.performClick()
            idle()
            assertTrue(host().childFragmentManager.fragments.none { it is UsPrivacyConsentDialog })
        } finally {
            ConsentRepositoryImpl.saveConsent(given)
        }
    }
}

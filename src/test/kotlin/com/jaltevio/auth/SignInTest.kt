/*
 * Walks through the email sign-in sheet against the local server. A flow event opens the sheet in
 * the nav host, and its own nested nav host shows the current step. The test fills the form,
 * submits it, and checks the field errors, the service's refusal message and finally the kept
 * session. sheet() and sheetScreen() are read again after every step because the fragments change
 * as the sheet moves on.
 */
package com.jaltevio.auth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.github.michaelbull.result.get
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.auth.ui.loginemail.LoginEmailFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.news.MirrorApp
import com.solrodor.news.R
import java.time.Duration
import navigation.FlowEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    // The app's sign-in setting (R.string.base_url) points at this machine's port 8089.
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val graph = ApplicationProvider.getApplicationContext<MirrorApp>().graph

    @After
    fun stopServer() = server.stop()

    /**
     * Ten rounds by default give one second of main-looper time, with short real sleeps so network
     * threads can post back.
     */
    private fun idle(times: Int = 10) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    /**
     * singleOrNull gives null once the sheet has closed, which the end of the test relies on; it
     * also gives null if two sheets are present.
     */
    private fun sheet(): AuthContainerFragment? = host().childFragmentManager.fragments.filterIsInstance<AuthContainerFragment>().singleOrNull()

    /**
     * The sheet hosts its own NavHostFragment, whose primary navigation fragment is the step being
     * shown.
     */
    private fun sheetScreen(): Fragment =
        sheet()!!.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment!!

    private fun fill(screen: View, field: Int, text: String) = screen.findViewById<TextInputLayout>(field)!!.editText!!.setText(text)

    @Test
    fun aReaderSignsInWithEmailAndStaysSignedIn() {
        // An SSO event from the saved-articles origin opens the sign-in sheet.
        activity.navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.SavedArticles(Trigger.SaveArticles)))
        idle()
        sheetScreen().requireView().findViewById<View>(R.id.btnEmailLogin)!!.performClick()
        idle()
        val form = (sheetScreen() as LoginEmailFragment).requireView()

        // The app's own check: an empty field goes nowhere.
        form.findViewById<View>(R.id.btnLogin)!!.performClick()
        idle()
        // Both fields were left empty, so each shows its own message.
        assertEquals(listOf("This field cannot be empty.", "This field cannot be empty."), texts(form).filter { "empty" in it })

        // The service's answer to a wrong password, as the app words it.
        fill(form, R.id.tilEmail, "reader@example.com")
        fill(form, R.id.tilPassword, "not-the-password")
        form.findViewById<View>(R.id.btnLogin)!!.performClick()
        idle()
        assertFalse(graph.userSession.isLoggedIn)
        // The message appears inside the sheet's dialog window, so that window's decor view is
        // searched rather than the activity's.
        val snackbar = sheet()!!.requireDialog().window!!.decorView
        assertTrue(texts(snackbar).toString(), "The email address or password is incorrect." in texts(snackbar))

        // Only the password changes; the email from the previous try stays in its field.
        fill(form, R.id.tilPassword, "reading-time")
        form.findViewById<View>(R.id.btnLogin)!!.performClick()
        idle()
        // The sheet has gone and the session is the app's: the reader and their token are kept.
        assertNull(sheet())
        assertTrue(graph.userSession.isLoggedIn)
        assertEquals("reader@example.com", graph.userSession.userEmail)
        // The login repository caches the signed-in user, display name included.
        assertEquals("Rae Dunn", graph.loginRepository.getCachedUser().get()!!.displayName)
    }
}

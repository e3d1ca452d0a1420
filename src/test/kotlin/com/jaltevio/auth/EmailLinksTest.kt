/*
 * Follows emailed links back into the app. A test asks the account service for a password reset or
 * a sign-up, takes the link the local server recorded as sent, and delivers it to the running
 * MainActivity as a view intent. The link opens either a password sheet or a verification screen
 * in the nav host. The tests then check that screen's field errors and messages, and the state of
 * the service and the session afterwards.
 */
package com.jaltevio.auth

import android.content.Intent
import auth.FieldValue
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.auth.ui.accountverification.EmailVerificationFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.github.michaelbull.result.getError
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordFragment
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.news.MirrorApp
import com.solrodor.news.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class EmailLinksTest {
    private val server = NewsStubServer(port = 8089).start()
    /**
     * Kept as the controller, not just the activity, so open() can deliver new intents to the same
     * activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val graph = ApplicationProvider.getApplicationContext<MirrorApp>().graph

    @After
    fun stopServer() = server.stop()

    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * single() throws unless exactly one fragment of type T sits in the main nav host, so a screen
     * that is still opening, or is open twice, fails the test.
     */
    private inline fun <reified T : Fragment> shown() = (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun sheet() = shown<UpdatePasswordFragment>().requireView()

    private fun open(link: String) {
        // newIntent hands the link to the running activity as a tapped link would; one second of
        // idle lets its screen open.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idle()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun fill(field: Int, text: String) = sheet().findViewById<TextInputLayout>(field)!!.editText!!.setText(text)

    private fun change() {
        sheet().findViewById<View>(R.id.changePassword)!!.performClick()
        idle()
    }

    /**
     * Returns null when the field shows no error, which the success case relies on.
     */
    private fun error(field: Int) = sheet().findViewById<TextInputLayout>(field)!!.error?.toString()

    @Test
    fun aResetLinkSetsTheNewPassword() {
        runBlocking { graph.accountService.requestPasswordReset("reader@example.com") }
        // sentEmails pairs each recipient with its link; last picks the most recent mail to that
        // address.
        val link = server.sentEmails.last { it.first == "reader@example.com" }.second
        open(link)

        // The app's own checks: both fields given, then equal.
        change()
        assertEquals("This field cannot be empty.", error(R.id.tilPassword))
        assertEquals("This field cannot be empty.", error(R.id.tilConfirmPassword))
        fill(R.id.tilPassword, "Fresh-start1")
        fill(R.id.tilConfirmPassword, "Fresh-start2")
        change()
        assertEquals("The values do not match.", error(R.id.tilPassword))

        fill(R.id.tilConfirmPassword, "Fresh-start1")
        change()
        // The matching pair clears the first field's earlier mismatch error.
        assertNull(error(R.id.tilPassword))
        assertEquals(View.VISIBLE, sheet().findViewById<View>(R.id.pagePasswordResetSuccess)!!.visibility)
        // The service took it: the old password no longer signs in, the new one does.
        runBlocking {
            // login reports failure through its result's error, so a non-null error means refused
            // and a null error means signed in.
            assertTrue(graph.accountService.login("reader@example.com", "reading-time", ORIGIN).getError() != null)
            assertNull(graph.accountService.login("reader@example.com", "Fresh-start1", ORIGIN).getError())
        }
    }

    @Test
    fun aVerificationLinkCreatesTheAccountOnce() {
        // Completing sign-up makes the server send a verification mail, whose link the test then
        // opens.
        runBlocking { graph.accountService.completeSocialSignUp(mapOf("email" to FieldValue("new@example.com"), "password" to FieldValue("secret-words")), ORIGIN) }
        val link = server.sentEmails.last { it.first == "new@example.com" }.second
        open(link)
        // Verified: the account is created and the reader signed in with it.
        assertTrue(texts(shown<EmailVerificationFragment>().requireView()).toString(), "Account created" in texts(shown<EmailVerificationFragment>().requireView()))
        assertEquals("new@example.com", graph.userSession.userEmail)

        // The same link again is one the service no longer knows: the app's message for it.
        shown<EmailVerificationFragment>().dismiss()
        idle()
        open(link)
        assertTrue("This link is not valid" in texts(shown<EmailVerificationFragment>().requireView()))
    }
}

/**
 * File-private and shared by both tests as the origin passed to the account service's calls.
 */
private val ORIGIN = com.jaltevio.domain.model.auth.SsoEventOrigin.MyAccount(com.jaltevio.domain.model.auth.Trigger.Screen)

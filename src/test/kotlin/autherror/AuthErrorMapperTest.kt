/*
 * Feeds exceptions to the auth error mapper and checks the resulting type, messages, code, field
 * errors and cause. It then shows mapped errors through the auth error handler in a real activity
 * and reads the snackbar text. The exception message is read as a JSON error body with an
 * errorCode. A missing message, a network cause, or a body that is not JSON each map to their own
 * type.
 */
package autherror

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.AuthErrorHandler
import auth.AuthErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.IOException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class AuthErrorMapperTest {

    private val mapper = AuthErrorMapper(ApplicationProvider.getApplicationContext())

    @Test
    fun serverErrorsMapToTheirTypeMessagesAndFields() {
        // Code 966 must map to the invalid login type with its fixed user-facing message and keep
        // the numeric code.
        val wrongPassword = mapper.toAuthException(Exception("""{"errorCode":966,"description":"Bad login","message":"m"}"""))
        assertEquals(AuthErrorCode.ERROR_INVALID_LOGIN_OR_PASSWORD, wrongPassword.type)
        assertEquals(listOf("The email address or password is incorrect."), wrongPassword.errorMessages)
        assertEquals(966, wrongPassword.errorCode)

        val invalid = mapper.toAuthException(Exception(
            """{"errorCode":1134,"description":"d","message":"m","errors":[{"fieldName":"password","errorMessage":"Too short"},{"fieldName":"email","errorMessage":"Missing"}]}"""
        ))
        assertEquals(AuthErrorCode.INVALID_ARGUMENT, invalid.type)
        assertEquals(listOf("Too short", "Missing"), invalid.errorMessages)
        // Field names become fieldErrors in order. The test pins the first as password and the
        // second as error : email.
        assertEquals(listOf("password", "error : email"), invalid.fieldErrors)

        // A code the mapper does not recognise falls back to the unexpected type with the generic
        // message.
        val unknown = mapper.toAuthException(Exception("""{"errorCode":1000,"description":"d","message":"m"}"""))
        assertEquals(AuthErrorCode.UNEXPECTED_ERROR to listOf("Something went wrong. Please try again."), unknown.type to unknown.errorMessages)
    }

    @Test
    fun emptyNetworkAndUnreadableErrors() {
        // An exception with no message counts as an empty error response.
        assertEquals(AuthErrorCode.EMPTY_ERROR_RESPONSE, mapper.toAuthException(Exception()).type)
        // An UnknownHostException cause means no connection, while another IOException cause, two
        // lines down, is only unexpected.
        val offline = mapper.toAuthException(Exception("no route", UnknownHostException()))
        assertEquals(AuthErrorCode.ERROR_NO_INTERNET_CONNECTION, offline.type)
        assertEquals(listOf("No internet connection. Check your connection and try again."), offline.errorMessages)
        assertEquals(AuthErrorCode.UNEXPECTED_ERROR, mapper.toAuthException(Exception("reset", IOException())).type)
        val notJson = Exception("<html>")
        // A message that is not JSON gives the unexpected type and keeps the original exception as
        // the cause.
        assertEquals(AuthErrorCode.UNEXPECTED_ERROR to notJson, mapper.toAuthException(notJson).let { it.type to it.cause })
    }

    @Test
    fun theFirstMessageIsShownOrTheGenericOneWhenThereIsNone() {
        // Each call builds a fresh activity with a FrameLayout root and lets the handler show its
        // message. It then idles the main looper so the snackbar is attached, and reads its text
        // view from the decor view.
        fun shown(message: String): String {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val root = FrameLayout(activity).also(activity::setContentView)
            AuthErrorHandler.handleAuthError(mapper.toAuthException(Exception(message)), root, activity)
            shadowOf(Looper.getMainLooper()).idle()
            return activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()
        }
        assertEquals("The email address or password is incorrect.", shown("""{"errorCode":966,"description":"d","message":"m"}"""))
        // Code 1134 without an errors list has no message of its own, so the generic one is shown.
        assertEquals("Something went wrong. Please try again.", shown("""{"errorCode":1134,"description":"d","message":"m"}"""))
    }
}

/*
 * Reports an authentication failure to the user. handleAuthError first dismisses the soft
 * keyboard, then shows a long snackbar tinted with the alert-layer theme colours. The snackbar
 * text is the exception's first message, or a generic string resource when the exception has no
 * messages.
 */
package app.ui

import designsystem.ColorResources
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.domain.model.auth.AuthException
import fh.ThemeUtils
import resources.AppStrings

object AuthErrorHandler {

    fun hideKeyboard(activity: Activity) {
        // This only acts when a view in the activity holds focus; otherwise the keyboard is left
        // as it is.
        activity.currentFocus?.let { view ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun handleAuthError(authException: AuthException, view: View, activity: Activity) {
        hideKeyboard(activity)
        showErrorSnackbar(authException, view)
    }

    private fun showErrorSnackbar(authException: AuthException, view: View) {
        val errorMessages = authException.errorMessages

        // Only the first message is shown, and any further messages are dropped.
        val errorMessage = if (errorMessages.isNotEmpty()) {
            errorMessages[0]
        } else {
            view.context.getString(AppStrings.trinity_mirror_error_generic_error)
        }

        val snackbar = Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG)
        // Both colours are resolved against the snackbar's own context, so they follow the theme
        // that the snackbar inflated with.
        snackbar.setBackgroundTint(ThemeUtils.resolveColor(snackbar.context, ColorResources.AlertLayer_Fill))
        snackbar.setTextColor(ThemeUtils.resolveColor(snackbar.context, ColorResources.AlertLayer_Foreground))
        snackbar.show()
    }
}

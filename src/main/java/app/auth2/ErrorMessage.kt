/*
 * Carries an error as literal text or as a string resource. resolveMessage prefers the text
 * whenever it is non-null.
 */
package app.auth2

import android.content.Context
import androidx.annotation.StringRes

class ErrorMessage(
    @StringRes private val errorRes: Int = 0,
    private val message: String? = null
) {

    fun resolveMessage(context: Context): String {
        return message ?: context.getString(errorRes)
    }
}

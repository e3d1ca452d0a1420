package passwordstrength

import android.widget.TextView

/** The new password's strength, shown as four labels that light up as their rule is met. */
object PasswordStrength {
    const val MIN_LENGTH = 6

    /** Each label is enabled while [password] meets its rule: length, a lower-case letter, an upper-case letter, a digit. */
    fun checkStrength(password: String, length: TextView, lowerCase: TextView, upperCase: TextView, digit: TextView) {
        length.isEnabled = password.length >= MIN_LENGTH
        lowerCase.isEnabled = password.any { it.isLowerCase() }
        upperCase.isEnabled = password.any { it.isUpperCase() }
        digit.isEnabled = password.any { it.isDigit() }
    }
}

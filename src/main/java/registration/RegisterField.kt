package registration

import androidx.annotation.StringRes

/** A field of the registration form: its [name] at the sign-in service, its label, how it is typed, and whether it must be filled. */
data class RegisterField(val name: String, @StringRes val label: Int, val inputType: Int, val required: Boolean)

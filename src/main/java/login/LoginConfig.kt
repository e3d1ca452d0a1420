package login

/** The app's key for the sign-in service. */
data class LoginConfig(val apiKey: String)

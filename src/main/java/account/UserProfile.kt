package account

/** The profile the sign-in service keeps for an account. */
data class UserProfile(val userId: String, val email: String, val nickname: String?)

package app.prefs

/** The article that an embedded post belongs to: its [title] and its [id]. */
data class UserPrefManager(val title: String, val id: String)

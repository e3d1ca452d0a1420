package appinfo

/** What the account screen shows of the app: its version and the news API it talks to. */
data class AppInfo(val versionName: String, val apiEndPoint: String)

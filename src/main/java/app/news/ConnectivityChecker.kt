package app.news

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import network.NetworkChecker
import sdk.SdkVersionChecker

// Summary: Network connectivity checks backed by Android ConnectivityManager.
// Network connectivity checks backed by Android ConnectivityManager.
class ConnectivityChecker(
    private val context: Context,
) : NetworkChecker {
    // Returns true when an active network is reachable on supported transports.
    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From M on, the active network's capabilities decide; a network on neither Wi-Fi nor
        // cellular counts as not connected.
        return if (SdkVersionChecker.isAtLeast(Build.VERSION_CODES.M)) {
            val network = cm.activeNetwork
            network?.let { cm.getNetworkCapabilities(it) }?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false
        } else {
            // Older releases fall back to NetworkInfo; no active network yields false.
            cm.activeNetworkInfo?.isConnected ?: false
        }
    }
}

package app.news

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities as Capabilities
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import network.NetworkChecker
import network.NetworkMonitor
import sdk.SdkVersionChecker

// Summary: Network connectivity checks backed by Android ConnectivityManager.
// Network connectivity checks backed by Android ConnectivityManager.
class ConnectivityChecker(
    private val context: Context,
) : NetworkChecker, NetworkMonitor {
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

    /** Emits whether the device is online now, then again each time the default network changes. */
    override fun observeOnline(): Flow<Boolean> = callbackFlow {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(isConnected()) }
            override fun onLost(network: Network) { trySend(isConnected()) }
            override fun onCapabilitiesChanged(network: Network, capabilities: Capabilities) { trySend(isConnected()) }
        }
        trySend(isConnected())
        cm.registerDefaultNetworkCallback(callback)
        awaitClose { cm.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}

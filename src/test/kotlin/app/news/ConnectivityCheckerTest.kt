/*
 * Verifies that ConnectivityChecker reports a connection only for Wi-Fi or cellular transports.
 * Robolectric shadows are used to replace the capabilities of the active network between checks.
 */
package app.news

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectivityCheckerTest {

    @Test
    fun onlyWifiOrCellularCountsAsConnected() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val checker = ConnectivityChecker(context)

        // Each call builds new capabilities holding only the given transports and installs them on
        // the active network, replacing the previous ones. This way, each check below sees exactly
        // one transport.
        fun transport(vararg transports: Int) = ShadowNetworkCapabilities.newInstance().also { caps ->
            transports.forEach { shadowOf(caps).addTransportType(it) }
            shadowOf(manager).setNetworkCapabilities(network, caps)
        }

        transport(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(checker.isConnected())
        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(checker.isConnected())
        // Bluetooth is a transport too, but it does not count as connected.
        transport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        assertFalse(checker.isConnected())
    }
}

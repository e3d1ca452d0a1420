package device

import android.app.ActivityManager
import android.content.Context

/** The device's class, as the screens that size their content ask for it. */
class DeviceConfig(private val context: Context) {
    /** A device with little memory, where the feed leaves out its extra placements. */
    fun isLowEndDevice(): Boolean = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
}

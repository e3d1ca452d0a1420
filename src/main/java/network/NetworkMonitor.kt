package network

import kotlinx.coroutines.flow.Flow

/** Whether the device is online, as it changes. */
interface NetworkMonitor {
    fun observeOnline(): Flow<Boolean>
}

package com.jaltevio.myaccount.ui.myaccount

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

class DevMode(isDebug: Boolean) {

    private var clickCount = 0
    private var lastClickTime: Long = 0

    private val _debugFlow = MutableStateFlow(isDebug)
    val debugFlow: Flow<Boolean> = _debugFlow

    /**
     * Nothing here sets this back to false.
     */
    var isDebugEnabled: Boolean = isDebug
        private set

    // Dev mode turns on once more than 20 clicks arrived, each within 500 ms of the previous one
    suspend fun onVersionClicked() {
        // The check runs before the count is updated, so the click that pushes the count past 20
        // does not enable dev mode; the next quick click does.
        if (clickCount > 20) {
            _debugFlow.emit(true)
            isDebugEnabled = true
        }

        val time = System.currentTimeMillis()
        // A gap over 500 ms resets the count to 0 rather than 1, so the slow click itself does not
        // count.
        if (time - lastClickTime > 500) {
            clickCount = 0
        } else {
            clickCount += 1
        }

        lastClickTime = time
    }
}

/*
 * Passes only LoggedIn and Registered SSO events on to the wrapped collector and drops any other
 * event without error.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.auth.SsoEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LoginEventFilter(private val collector: FlowCollector<SsoEvent>) : FlowCollector<SsoEvent> {

    override suspend fun emit(value: SsoEvent) {
        if (value is SsoEvent.LoggedIn || value is SsoEvent.Registered) {
            collector.emit(value)
        }
    }
}

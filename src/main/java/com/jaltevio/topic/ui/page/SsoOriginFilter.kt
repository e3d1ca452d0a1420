/*
 * Forwards an SSO event to the wrapped collector only when its origin equals the configured
 * origin, and drops mismatching events without error.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import kotlinx.coroutines.flow.FlowCollector

internal class SsoOriginFilter(
    private val collector: FlowCollector<SsoEvent>,
    private val origin: SsoEventOrigin,
) : FlowCollector<SsoEvent> {

    override suspend fun emit(value: SsoEvent) {
        if (value.origin == origin) {
            collector.emit(value)
        }
    }
}

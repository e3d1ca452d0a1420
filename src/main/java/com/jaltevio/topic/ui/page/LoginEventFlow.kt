/*
 * Wraps a source flow so that a collector sees only login and registration events, filtering each
 * one through LoginEventFilter.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.auth.SsoEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoginEventFlow(
    private val source: Flow<SsoEvent>,
) : Flow<SsoEvent> {

    override suspend fun collect(collector: FlowCollector<SsoEvent>) {
        source.collect(LoginEventFilter(collector))
    }
}

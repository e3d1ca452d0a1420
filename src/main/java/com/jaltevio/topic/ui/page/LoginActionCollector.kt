/*
 * Turns every SsoEvent it receives into a call to onLogin, whatever the event's type or content.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.auth.SsoEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LoginActionCollector(private val onLogin: () -> Unit) : FlowCollector<SsoEvent> {
    override suspend fun emit(value: SsoEvent) {
        onLogin.invoke()
    }
}

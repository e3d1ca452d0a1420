/*
 * Narrows a source flow to one SsoEventOrigin. Each collect call collects the source anew,
 * wrapping the caller's collector in SsoOriginFilter.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SsoOriginFlow(
    private val source: Flow<SsoEvent>,
    private val origin: SsoEventOrigin,
) : Flow<SsoEvent> {

    override suspend fun collect(collector: FlowCollector<SsoEvent>) {
        source.collect(SsoOriginFilter(collector, origin))
    }
}

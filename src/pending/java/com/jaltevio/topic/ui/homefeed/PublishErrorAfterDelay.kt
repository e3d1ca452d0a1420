/*
 * Publishes an ErrorState message for the exception after a 250 ms delay.
 */
package com.jaltevio.topic.ui.homefeed

import kotlinx.coroutines.delay

private suspend fun HomeFeedExecutor.publishErrorAfterDelay(
    exc: Throwable,
) {
    delay(250L)
    publishState(HomeFeedProcessor.ErrorState(exc))
}

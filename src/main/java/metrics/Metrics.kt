/*
 * Logs a message with the milliseconds elapsed since a given start time.
 */
package metrics

import logging.Logger

object Metrics {
    fun logTiming(timestamp: Long, msg: String) {
        val ts = System.currentTimeMillis() - timestamp
        Logger.log("METRICS: %s (%sms)", msg, ts)
    }
}

/*
 * An internal source for two time readings: wall-clock milliseconds and elapsed realtime.
 */
package app.data

internal interface Clock {
    fun currentTimeMillis(): Long
    fun elapsedRealtime(): Long
}

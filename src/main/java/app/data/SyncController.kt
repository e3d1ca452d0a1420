/*
 * Exposes prepare and release with state checks, plus refresh and flush as suspend calls.
 */
package app.data

interface SyncController {
    fun isClosed(): Boolean
    fun prepare()
    suspend fun refresh()
    suspend fun flush()
    fun release()
    fun isPrepared(): Boolean
}

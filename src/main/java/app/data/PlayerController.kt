/*
 * Controls playback; play suspends, pause does not, and getState may return null.
 */
package app.data

import ui.miniplayer.PlayerState

interface PlayerController {
    suspend fun play()
    fun pause()
    fun getState(): PlayerState?
}

/*
 * Sealed command hierarchy whose one case carries the license string used to set up the player.
 */
package com.jaltevio.video.jwplayer

sealed class PlayerCommand {
    data class SetupPlayerCommand(
        val license: String,
    ) : PlayerCommand() {
        override fun toString(): String = "SetupPlayer(license=$license)"
    }
}

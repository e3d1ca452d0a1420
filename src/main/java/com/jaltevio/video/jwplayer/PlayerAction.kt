/*
 * Defines the executor's actions; Init, the only one, starts player setup.
 */
package com.jaltevio.video.jwplayer

sealed class PlayerAction {
    object Init : PlayerAction()
}

/*
 * Mini-player visibility; a random id keeps instances with equal flags distinct.
 */
package com.jaltevio.main.ui.main

import java.util.UUID

data class MediaPlayerState(
    val id: UUID = UUID.randomUUID(),
    val displayed: Boolean = false,
)

package app.podcast.toplevel

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal for a SnackbarHostState.
 * Provides access to a static SnackbarHostState that can be used to show snackbar messages.
 */
val LocalSnackbarHostState = staticCompositionLocalOf { SnackbarHostState() }

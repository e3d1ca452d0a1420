/*
 * Groups the reading history's loading and error placeholders, each drawn by a design-system
 * composable.
 */
package com.jaltevio.ixtetro.ui

import androidx.compose.runtime.Composable
import designsystem.components.ErrorView
import designsystem.components.LoadingView

/** The reading history's placeholders while it loads and when it cannot: the design system's views. */
object ContentRepository {
    val placeholders = Placeholders

    object Placeholders {
        @Composable
        fun loading() = LoadingView()

        @Composable
        fun error() = ErrorView()
    }
}

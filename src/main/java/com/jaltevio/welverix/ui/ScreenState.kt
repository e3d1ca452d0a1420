/*
 * Single-object sealed hierarchy; the store bootstrapper dispatches LoadData on start.
 */
package com.jaltevio.welverix.ui

sealed class ScreenState {
    data object LoadData : ScreenState()
}

/*
 * Lists the main screen's user events; in the main store only a tab selection changes the model,
 * and the other events leave it as it is.
 */
package com.jaltevio.main.ui.main

/** What the user does on the main screen. */
sealed class MainEvent {
    data class TabSelected(val tab: MainTab) : MainEvent()

    data object UserInteraction : MainEvent()

    data class ShortcutOpened(val action: MainContract.ShortcutAction) : MainEvent()
}

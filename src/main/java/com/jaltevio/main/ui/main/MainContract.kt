/*
 * Holds the main screen's model, which starts on the home tab, and the two shortcut actions the
 * screen reports.
 */
package com.jaltevio.main.ui.main

/** What the main screen renders, and the launcher shortcuts it reports. */
interface MainContract {
    /** The tab the user is on. */
    data class Model(val selectedTab: MainTab = MainTab.HOME)

    enum class ShortcutAction {
        HOME_FEED_OPENED,
        EDIT_OPENED,
    }
}

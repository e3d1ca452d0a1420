package com.jaltevio.main.ui.main

/**
 * Fixed set of main screens. PREMIUM, PODCASTS and PUZZLES can be hidden through the NavConfig
 * flags.
 */
enum class MainTab {
    HOME,
    MY_NEWS,
    PREMIUM,
    PODCASTS,
    PUZZLES,
    SETTINGS
}

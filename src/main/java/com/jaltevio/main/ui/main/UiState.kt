package com.jaltevio.main.ui.main

/**
 * Flags default to false, authErrorNotification and articleId to null. NavConfig must always be given.
 */
data class UiState(
    val navConfigOptions: NavConfig,
    val isMiniPlayerDisplayed: Boolean = false,
    val isNetworkAvailable: Boolean = false,
    val allAsyncJobsCompleted: Boolean = false,
    val authErrorNotification: String? = null,
    val articleId: String? = null,
    val requestNotifications: Boolean = false,
) {
    /**
     * One flag per optional tab. Tabs without a flag here are always shown.
     */
    data class NavConfig(
        val isPremiumTabEnabled: Boolean,
        val isPodcastTabEnabled: Boolean,
        val isPuzzleTabEnabled: Boolean,
    )
}

/*
 * A closed set of three cases, so a when over it needs no else branch; Loaded carries the
 * configuration and Error the throwable.
 */
package com.jaltevio.main.ui.main

/** Loading of the tab configuration: not started, loaded, or failed. */
sealed class TopicStore {
    data object Idle : TopicStore()

    data class Loaded(val value: UiState.NavConfig) : TopicStore()

    data class Error(val value: Throwable) : TopicStore()
}

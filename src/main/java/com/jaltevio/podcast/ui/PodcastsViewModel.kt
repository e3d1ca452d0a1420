/*
 * Holds the podcasts tab's pending one-off effects in a StateFlow. The only source is an
 * "episodeId" entry in the SavedStateHandle, which becomes one EpisodeSelected effect. The screen
 * removes each effect by key once it has acted on it.
 */
package com.jaltevio.podcast.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Something the podcasts tab does once, such as opening the episode it was handed. */
sealed class PodcastsSideEffect {
    /**
     * Identifies an effect for onSideEffectHandled. Example: EpisodeSelected("42") has the key
     * "episode:42".
     */
    abstract fun key(): String

    data class EpisodeSelected(val episodeId: String) : PodcastsSideEffect() {
        override fun key() = "episode:$episodeId"
    }
}

data class PodcastsTabState(val sideEffects: List<PodcastsSideEffect> = emptyList())

/**
 * The podcasts tab's own state. An episode id in the tab's arguments (the episode the player is
 * playing, when the player is opened) is opened once; each effect stays until it is handled.
 */
class PodcastsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Without an "episodeId" entry, listOfNotNull leaves the list empty.
     */
    private val state = MutableStateFlow(
        PodcastsTabState(listOfNotNull(savedStateHandle.get<String>("episodeId")?.let { PodcastsSideEffect.EpisodeSelected(it) })),
    )

    val uiState: StateFlow<PodcastsTabState> = state.asStateFlow()

    fun onSideEffectHandled(key: String) {
        // Every effect with a matching key is removed, so duplicates go together. An unknown key
        // changes nothing.
        state.update { tab -> tab.copy(sideEffects = tab.sideEffects.filterNot { it.key() == key }) }
    }
}

/*
 * Loads the puzzle page's puzzles into a StateFlow and turns open requests into navigation events.
 * A load fetches the page sets for the sponsor id and the "puzzles" key. It then reads the puzzle
 * topic's articles from the DAO and maps each to a Puzzle.
 */
package com.jaltevio.puzzles.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.data.TopicRepository
import com.jaltevio.domain.util.SubscriptionTrigger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import subscription.SubscriptionRepository
import topic.TopicDao

/**
 * The Puzzles tab: the puzzles of the news API's puzzle page (the app config's puzzles address).
 * Opening a puzzle that is for subscribers only, without a subscription, asks for one instead.
 */
class PuzzlesViewModel(
    private val topicRepository: TopicRepository,
    private val topicDao: TopicDao,
    private val appConfig: AppConfig,
    private val subscriptions: SubscriptionRepository,
) : ViewModel() {
    private val state = MutableStateFlow<PuzzlesUiState>(PuzzlesUiState.DefaultState)
    val uiState = state.asStateFlow()

    /**
     * Has no replay and one buffered slot. With no collector, tryEmit succeeds but the event is
     * lost, and a second event before collection drops.
     */
    private val navigation = MutableSharedFlow<PuzzlesEvent>(extraBufferCapacity = 1)

    /** What the screen opens: a puzzle, or the subscription offer. */
    val openings = navigation.asSharedFlow()

    fun onEvent(event: PuzzlesEvent) {
        when (event) {
            // A locked puzzle for a reader without a subscription becomes a request for the
            // subscription offer with the CROSSWORDS trigger. Every other open passes through
            // unchanged.
            PuzzlesEvent.LoadContent -> load()
            is PuzzlesEvent.OpenPuzzles -> navigation.tryEmit(
                if (event.item.isLocked && !subscriptions.isSubscribed()) PuzzlesEvent.OpenSubscription(SubscriptionTrigger.CROSSWORDS) else event,
            )
            else -> navigation.tryEmit(event)
        }
    }

    private fun load() {
        // Set synchronously, so the loading state shows before the fetch starts.
        state.value = PuzzlesUiState.LoadingState
        viewModelScope.launch {
            topicRepository.fetchPageSets(appConfig.sponsorId, PUZZLES_KEY)
            // The fetch's return value is not used. The DAO is read afterwards, and a missing
            // puzzle topic gives an empty list.
            val puzzles = topicDao.getPuzzleTopic()?.articles.orEmpty().map { Puzzle(it.heading, it.url, it.subscriptionRequired) }
            state.value = PuzzlesUiState.ReadyState(puzzles, subscriptions.isSubscribed())
        }
    }

    private companion object {
        const val PUZZLES_KEY = "puzzles"
    }
}

/*
 * Exposes the podcast tab's UI state as a StateFlow built from the repository's podcast stream,
 * with the tab's title and subtitle copied into every state. Each repository result becomes either
 * a state holding the mapped podcast items or the failure state, and a thrown error also yields
 * the failure state. A refresh first publishes a loading state, then collects a fresh repository
 * stream straight into the mutable state that uiState reads.
 */
package app.podcasts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.PodcastRepository
import app.config.AppConfig
import app.flow.mutableStateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.PodcastMapper

/**
 * The title and subtitle are the podcast tab's, which the stored app config keeps under region and
 * themeName.
 */
class PodcastsViewModel(
    private val configRepository: AppConfig,
    private val podcastsRepository: PodcastRepository
) : ViewModel() {

    private val mutableState: MutableStateFlow<PodcastsUiState> =
        observePodcasts().mutableStateIn(viewModelScope, createRefreshState())

    val uiState: StateFlow<PodcastsUiState> = mutableState.asStateFlow()

    /**
     * Holds only the latest refresh, and cancelling it also cancels the collector launched inside
     * it, so repeated clicks leave one refresh collector running.
     */
    private var refreshJob: Job? = null

    /**
     * Serves as the failure state for unsuccessful results, thrown errors, and an empty repository
     * after a refresh.
     */
    private fun createInitialState() = PodcastsUiState(
        configRepository.region,
        configRepository.themeName,
        isLoadingFailed = true,
    )

    private fun createRefreshState() = PodcastsUiState(
        title = configRepository.region,
        subtitle = configRepository.themeName,
        isLoading = true
    )

    private fun observePodcasts() = podcastsRepository.getPodcasts()
        .map { result ->
            if (result.isSuccess) {
                PodcastsUiState(
                    configRepository.region,
                    configRepository.themeName,
                    podcasts = result.getOrThrow().map(PodcastMapper::toItem)
                )
            } else {
                createInitialState()
            }
        }
        .catch { emit(createInitialState()) }

    fun onRefreshClicked() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            mutableState.update { createRefreshState() }
            // This is a child of refreshJob, so collection keeps running past the check below and
            // stops when the next refresh cancels the job.
            launch { observePodcasts().collect { state -> mutableState.value = state } }
            // The refresh state emptied the list, so this falls back to failure only if nothing
            // arrived meanwhile and the repository has none.
            if (!podcastsRepository.hasPodcasts() && mutableState.value.podcasts.isEmpty()) {
                mutableState.update { createInitialState() }
            }
        }
    }
}

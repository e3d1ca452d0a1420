/*
 * Turns player actions and view intents into commands and side effects for the JW Player screen.
 * The Init action dispatches a setup command that carries the flavor's JW Player licence key.
 * Intents call the start, stop, resume, percent, loaded and error handlers reachable from this
 * class, and publish side effects such as loading the player, requesting milestones or closing.
 * The only state kept here is a single isPlaying flag, written by the Playing and Failed intents,
 * and it decides what Refresh publishes. All work runs on the supplied main dispatcher.
 */
package com.jaltevio.video.jwplayer

import analytics3.ArticleListView
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jaltevio.video.util.VideoInput
import config.FlavorConfig
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher

class JwPlayerExecutor(
    private val mainContext: CoroutineDispatcher,
    private val analytics: ArticleListView,
    private val flavorConfig: FlavorConfig
) : CoroutineExecutor<PlayerContract.Intent, PlayerAction, PlayerContract.State,
        PlayerCommand, PlayerContract.SideEffect>(mainContext),
    ArticleListView by analytics {
    /**
     * Only Playing sets this true and only Failed sets it false; other intents leave it as it is,
     * so Refresh reports whichever of those two came last.
     */
    private var isPlaying = false

    override fun executeAction(action: PlayerAction) {
        when (action) {
            is PlayerAction.Init ->
                dispatch(PlayerCommand.SetupPlayerCommand(flavorConfig.jwPlayerLicenceKey()))
        }
    }

    override fun executeIntent(intent: PlayerContract.Intent) {
        when (intent) {
            is PlayerContract.Intent.LoadVideo ->
                loadVideo(videoInput = intent.videoInput, contentUrl = intent.contentUrl)

            PlayerContract.Intent.Stop -> onStop()
            PlayerContract.Intent.Resume -> {
                onResume()
                // Milestone cues are requested again after every Resume, so the view re-adds its
                // percentage markers each time.
                publish(PlayerContract.SideEffect.SetupMilestones)
            }

            is PlayerContract.Intent.Percent -> onPercent(intent.value)
            PlayerContract.Intent.Loaded -> {
                onLoaded()
                publish(PlayerContract.SideEffect.Close)
            }

            is PlayerContract.Intent.Failed -> {
                onError(intent.code.toString())
                isPlaying = false
            }

            PlayerContract.Intent.Playing -> {
                isPlaying = true
            }

            PlayerContract.Intent.Refresh -> {
                emitPlaybackState()
            }
        }
    }

    private fun emitPlaybackState() {
        if (isPlaying) {
            publish(PlayerContract.SideEffect.ShowLoading)
        } else {
            publish(PlayerContract.SideEffect.HideLoading)
        }
    }

    private fun loadVideo(
        videoInput: VideoInput,
        contentUrl: String
    ) {
        onStart()
        publish(
            PlayerContract.SideEffect.LoadPlayer(
                config = buildConfig(videoInput, contentUrl)
            )
        )
    }

    private fun buildConfig(videoInput: VideoInput, contentUrl: String): PlayerConfig {
        val jwContentId = videoInput.content.jwContentId()
        val mediaId = videoInput.content.hostMediaId()
        val description = videoInput.articleUi.id
        // When the content has no URL of its own, the template is filled with the JW content id:
        // template "media/%s" with id "abc" gives "media/abc". String.format ignores any arguments
        // beyond the template's placeholders.
        val mediaUrl = videoInput.content.contentUrl().ifEmpty {
            String.format(contentUrl, jwContentId)
        }

        // Builds a one-item playlist that starts on its own and shows its title, with the article
        // id as the item description.
        return PlayerConfig
            .Builder()
            .playlist(
                listOf(
                    PlaylistItem
                        .Builder()
                        .file(mediaUrl)
                        .mediaId(mediaId)
                        .description(description)
                        .build()
                )
            ).autostart(true)
            .displayTitle(true)
            .build()
    }
}

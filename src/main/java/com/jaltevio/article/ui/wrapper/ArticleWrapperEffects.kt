/*
 * Carries out wrapper side effects by pushing WrapperEvents through the publish callback the
 * caller passes in, instead of returning results. checkNetwork emits a network-unavailable error
 * only when there is no connection. publishArticleState emits whether the scrim is enabled.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import config.FlavorConfig
import app.data.TopicRepository
import errors.ArticleError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import network.NetworkChecker

class ArticleWrapperEffects constructor(
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val networkChecker: NetworkChecker,
    private val topicRepository: TopicRepository,
    private val flavorConfig: FlavorConfig,
) : ArticleWrapperSink {
    override fun checkNetwork(publish: (WrapperEvent) -> Unit) {
        if (!networkChecker.isConnected()) {
            publish(WrapperEvent.ErrorShown(error = ArticleError.Network.NetworkUnavailable))
        }
    }

    override fun publishArticleState(
        publish: (WrapperEvent) -> Unit,
        articleUi: ArticleUi,
        isDarkTheme: Boolean,
        scope: CoroutineScope
    ) {
        // The scrim is on in dark theme, or whenever the article has no fixed theme; a light theme
        // with a fixed-theme article gives false.
        val applyTheme = isDarkTheme || !articleUi.hasFixedTheme
        publish(WrapperEvent.ScrimEnabled(enabled = applyTheme))
    }

}

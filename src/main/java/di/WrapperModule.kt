/*
 * Builds the two article wrapper helpers and returns them through their interface types, so
 * callers depend on ArticleEffectHandler and ArticleWrapperSink rather than on the concrete
 * classes. Both take the main and IO dispatchers plus a NetworkChecker. The article helper also
 * gets article data and analytics, and the topic helper gets topic data and flavor config. Each
 * call constructs a new instance; nothing is cached.
 */
package di

import analytics3.TopicPageListener
import app.data.ArticleDataSource
import app.data.TopicRepository
import com.jaltevio.article.ui.wrapper.ArticleEffectHandler
import com.jaltevio.article.ui.wrapper.ArticleWrapperDeepLinkDelegate
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffects
import com.jaltevio.article.ui.wrapper.ArticleWrapperSink
import config.FlavorConfig
import kotlinx.coroutines.CoroutineDispatcher
import network.NetworkChecker

object WrapperModule {
    /**
     * Arguments pass through by name unchanged. Both dispatchers share one type, so swapping them
     * here would swap them inside the delegate without any compile error.
     */
    fun createArticleWrapper(
        mainContext: CoroutineDispatcher,
        ioContext: CoroutineDispatcher,
        networkChecker: NetworkChecker,
        articleRepository: ArticleDataSource,
        articleAnalyticsRepository: TopicPageListener
    ): ArticleEffectHandler {
        return ArticleWrapperDeepLinkDelegate(
            mainContext = mainContext,
            ioContext = ioContext,
            networkChecker = networkChecker,
            articleRepository = articleRepository,
            articleAnalyticsRepository = articleAnalyticsRepository
        )
    }

    /**
     * Returns an ArticleWrapperEffects. As above, only the named arguments keep the main and IO
     * dispatchers apart.
     */
    fun createTopicWrapper(
        mainContext: CoroutineDispatcher,
        ioContext: CoroutineDispatcher,
        networkChecker: NetworkChecker,
        topicRepository: TopicRepository,
        flavorConfig: FlavorConfig
    ): ArticleWrapperSink {
        return ArticleWrapperEffects(
            mainContext = mainContext,
            ioContext = ioContext,
            networkChecker = networkChecker,
            topicRepository = topicRepository,
            flavorConfig = flavorConfig
        )
    }
}

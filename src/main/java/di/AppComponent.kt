/*
 * Declares the app-wide dependencies that a container must expose, including two separate
 * coroutine dispatchers named main and IO. Each property's declared type, not its name, decides
 * what callers receive, so code that reads from this component should go by the types when wiring
 * or changing consumers.
 */
package di

import app.auth.SessionManager
import app.articlesource.ArticleSource
import app.data.ArticleDataSource
import app.data.AuthorBlockList
import app.data.TopicRepository
import app.data.UserSession
import linkcheck.AppLifecycle
import timeformat.AnalyticsTracker
import ads.AdPolicy
import config.FlavorConfig
import kotlinx.coroutines.CoroutineDispatcher
import images.ImageRatioResolver

interface AppComponent {
    val topicRepository: TopicRepository
    val authRepository: ImageRatioResolver
    val articleRepository: ArticleDataSource
    val articleFeed: UserSession
    val subscriptionRepository: AnalyticsTracker
    val commentRepository: AuthorBlockList
    val mainContext: CoroutineDispatcher
    val ioContext: CoroutineDispatcher
    val preferencesStore: SessionManager
    val featureFlags: ArticleSource
    val flavorConfig: FlavorConfig
    val settings: AdPolicy
    val linkChecker: AppLifecycle
}

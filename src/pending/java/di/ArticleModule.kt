/*
 * Builds the article screen's view model and its page-view analytics from navigation arguments
 * stored in a SavedStateHandle. Both methods read the required articleUi entry and fail the same
 * way when it is missing. The analytics path also reads the optional utmParams and referrer
 * entries.
 */
package di

import analytics3.ArticlePageView
import analytics.article.TrackerFactory
import androidx.lifecycle.SavedStateHandle
import article.fromArticleUi
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.UtmParams
import com.jaltevio.domain.model.fromMap
import app.url2.QueryParams
import pagetype.PageType
import lifecycle.LifecycleScope
import factory.ArticleViewModelFactory
import viewmodel.ArticleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object ArticleModule {

    fun provideArticleViewModel(
        handle: SavedStateHandle,
        lifecycleScope: LifecycleScope,
        factory: ArticleViewModelFactory,
    ): ArticleViewModel {
        // A missing articleUi throws IllegalArgumentException, so the screen must always be opened
        // with that entry.
        val articleUi = handle.get<ArticleUi>("articleUi") ?: throw IllegalArgumentException("Missing article")

        // Main.immediate runs work without a re-dispatch when already on the main thread, and
        // SupervisorJob keeps one failed child from cancelling the others.
        val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
        // The view model scope lives as long as the lifecycle scope
        lifecycleScope.addCloseAction { scope.cancel() }

        return factory.create(
            articleUi = articleUi,
            viewModelScope = scope
        )
    }

    fun provideArticleAnalytics(
        handle: SavedStateHandle,
        articleAnalyticsFactory: TrackerFactory,
    ): ArticlePageView {

        val articleUi = handle.get<ArticleUi>("articleUi") ?: throw IllegalArgumentException("Missing article")
        // utmParams is stored as a string and parsed with the pipe character as separator. The
        // result is null if the entry is absent or if queryParams returns null.
        val utmParams: UtmParams? = handle.get<String>("utmParams")
            ?.let {
                QueryParams.queryParams(it, "|")
                    ?.let { params -> params.fromMap() }
            }
        val referrer: String? = handle.get("referrer")
        // The article is rebuilt from the UI model with the optional UTM and referrer data, and
        // the tracker is always created for PageType.ARTICLE.
        val article = articleUi.fromArticleUi(
            utmParams = utmParams,
            referrerUrl = referrer
        )

        return articleAnalyticsFactory.createTracker(article, PageType.ARTICLE)
    }
}

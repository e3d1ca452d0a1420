/*
 * Opens articles and links for a wrapper view and reports failures as wrapper events. openArticle
 * looks the article up on the IO dispatcher. On the main dispatcher it then applies the article to
 * the wrapper or publishes it as an internal link. When the lookup returns null, the id and URL
 * are kept as pending until onArticleLoadedFromRemote or trackEvent arrives with the same id,
 * which clears them and resets selfLoading. selfLoading, set through setLoading, picks the
 * indicator and error style both when loading starts and when results arrive.
 */
package com.jaltevio.article.ui.wrapper

import analytics3.TopicPageListener
import android.webkit.URLUtil
import com.jaltevio.domain.model.ArticleUi
import errors.ArticleError
import events.AnalyticsEvent
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChecker
import app.data.ArticleDataSource
import app.model.ArticleResult
import retrofit2.HttpException
import text.StringUtils
import timber.log.Timber

/**
 * mainContext carries publish and dispatch calls back after repository work, while ioContext runs
 * repository and analytics calls inside the caller's scope.
 */
class ArticleWrapperDeepLinkDelegate(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val networkChecker: NetworkChecker,
    private val articleRepository: ArticleDataSource,
    private val articleAnalyticsRepository: TopicPageListener,
) : ArticleEffectHandler {

    /**
     * Decides whether results are applied to this wrapper's own article view or opened as a new
     * internal link, and which loading indicator is shown or hidden. A remote result or tracking
     * event for the pending article clears it once handled.
     */
    var selfLoading = false
        private set

    // Article awaited from the remote load after it was not found in the database
    private var pendingUrl = ""
    /**
     * Only onArticleLoadedFromRemote and trackEvent calls whose id equals this value are acted on,
     * and both reset it once matched.
     */
    private var pendingArticleId = ""

    private fun decodeUrlQuery(urlString: String): String? = try {
        URL(urlString).query?.let { StringUtils.decode(it) }
    } catch (e: MalformedURLException) {
        null
    }

    /**
     * A null articleUi means the lookup found nothing, so the id and URL are stored as pending and
     * the referrer is recorded on IO. The indicator stays up until a matching remote result or
     * tracking event hides it.
     */
    private fun handleArticleLoadedFromDb(
        publish: (WrapperEvent) -> Unit,
        dispatch: (WrapperCommand) -> Unit,
        articleId: String,
        articleUrl: String,
        articleUi: ArticleUi?,
        utmParams: String?,
        isLoadingArticleForSelf: Boolean,
        scope: CoroutineScope,
        referrer: String?,
    ) {
        if (articleUi != null) {
            // isLoadingArticleForSelf is the selfLoading value read on the main dispatcher after
            // the lookup, not a separate flag.
            if (isLoadingArticleForSelf) {
                Timber.d("onArticleLoadedFromDb: self")
                publish(WrapperEvent.ArticleLoadingHidden)
                dispatch(WrapperCommand.SetArticleWithUtm(articleUi, utmParams))
            } else {
                Timber.d("onArticleLoadedFromDb: not self")
                publish(WrapperEvent.LoadingHidden)
                publish(WrapperEvent.OpenInternalLink(articleUi, utmParams, referrer))
            }
        } else {
            pendingArticleId = articleId
            pendingUrl = articleUrl
            scope.launch(ioContext) {
                articleRepository.recordReferrer(articleId, referrer)
            }
        }
    }

    /**
     * Reached for ArticleUrlError.MissingUrl: the click is reported with a null URL before the
     * page-level error is shown.
     */
    private fun handleInternalDeepLink(
        publish: (WrapperEvent) -> Unit,
        articleId: String,
    ) {
        articleAnalyticsRepository.onArticleClick(articleId, null)
        publish(WrapperEvent.ErrorShown(ArticleError.Page.MissingUrl))
    }

    private fun handleExternalLink(
        publish: (WrapperEvent) -> Unit,
        url: String,
        articleId: String,
    ) {
        articleAnalyticsRepository.onArticleClick(articleId, url)
        publish(WrapperEvent.ErrorShown(ArticleError.Page.InvalidUrl))
    }

    private fun handleDeepLinkFailure(
        publish: (WrapperEvent) -> Unit,
        error: ArticleUrlError.Unknown,
        articleId: String,
    ) {
        val throwable = error.throwable
        // The HTTP status is passed only when the throwable is an HttpException; any other failure
        // reports a null code.
        val code = (throwable as? HttpException)?.code()
        articleAnalyticsRepository.onArticleError(
            articleId,
            throwable,
            code
        )
        publish(WrapperEvent.ErrorShown(ArticleError.Page.UnknownError))
    }

    /**
     * Page-level path used while selfLoading is true: each error kind records analytics and shows
     * an inline page error.
     */
    private fun handleDeepLinkError(
        publish: (WrapperEvent) -> Unit,
        error: ArticleUrlError,
        articleId: String,
    ) {
        Timber.d("DeepLinkingController returned with an error: $error")
        when (error) {
            is ArticleUrlError.MissingUrl -> handleInternalDeepLink(publish, articleId)
            is ArticleUrlError.InvalidUrl -> handleExternalLink(publish, error.url, articleId)
            is ArticleUrlError.Unknown -> handleDeepLinkFailure(publish, error, articleId)
        }
    }

    /**
     * Dialog path used while selfLoading is false: it records no analytics, and every kind other
     * than MissingUrl gets the generic dialog.
     */
    private fun showDeepLinkError(
        publish: (WrapperEvent) -> Unit,
        error: ArticleUrlError,
    ) {
        when (error) {
            is ArticleUrlError.MissingUrl -> {
                publish(WrapperEvent.ErrorShown(ArticleError.Dialog.MissingUrlDialog))
            }
            else -> {
                publish(WrapperEvent.ErrorShown(ArticleError.Dialog.GenericDialog))
            }
        }
    }

    /**
     * Checks run in order: no connection gives MissingUrl, and a URL that URLUtil.isNetworkUrl
     * rejects, such as one without an http or https scheme, gives InvalidUrl. Only a URL passing
     * both is opened externally, and a null articleId is reported as an empty id.
     */
    override fun handleDeepLink(
        publish: (WrapperEvent) -> Unit,
        deepLinkUrl: String,
        articleId: String?,
        scope: CoroutineScope,
    ) {
        Timber.tag("ArticleDeepLink").d("externalDeepLinkClicked: $deepLinkUrl")

        if (!networkChecker.isConnected()) {
            if (selfLoading) {
                handleDeepLinkError(publish, ArticleUrlError.MissingUrl, articleId ?: "")
            } else {
                showDeepLinkError(publish, ArticleUrlError.MissingUrl)
            }
            return
        }

        if (!URLUtil.isNetworkUrl(deepLinkUrl)) {
            if (selfLoading) {
                handleDeepLinkError(publish, ArticleUrlError.InvalidUrl(deepLinkUrl), articleId ?: "")
            } else {
                showDeepLinkError(publish, ArticleUrlError.InvalidUrl(deepLinkUrl))
            }
            return
        }
        publish(WrapperEvent.LoadingHidden)
        publish(WrapperEvent.OpenExternalLink(deepLinkUrl))

        // The click is logged on IO after the open event is published, so the open does not wait
        // on analytics.
        scope.launch(ioContext) {
            articleAnalyticsRepository.onUrlClick(deepLinkUrl)
        }
    }

    override fun openArticle(
        publish: (WrapperEvent) -> Unit,
        dispatch: (WrapperCommand) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: CoroutineScope,
        referrer: String,
    ) {
        // The indicator is chosen from selfLoading at call time, and the matching hide event later
        // follows the value read then.
        if (selfLoading) {
            publish(WrapperEvent.ArticleLoadingShown)
        } else {
            publish(WrapperEvent.LoadingShown)
        }
        scope.launch(ioContext) {
            try {
                val articleUi = articleRepository.getArticleSync(articleId, deepLinkUrl)
                val utmParams = decodeUrlQuery(deepLinkUrl)
                // The lookup and query decoding run on IO; results are delivered on the main
                // dispatcher.
                withContext(mainContext) {
                    handleArticleLoadedFromDb(
                        publish,
                        dispatch,
                        articleId,
                        deepLinkUrl,
                        articleUi,
                        utmParams,
                        selfLoading,
                        scope,
                        referrer,
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
                withContext(mainContext) {
                    val error = ArticleUrlError.Unknown(e)
                    if (selfLoading) {
                        handleDeepLinkError(publish, error, articleId)
                        publish(WrapperEvent.ArticleLoadingHidden)
                    } else {
                        showDeepLinkError(publish, error)
                        publish(WrapperEvent.LoadingHidden)
                    }
                }
            }
        }
    }

    override fun trackEvent(
        publish: (WrapperEvent) -> Unit,
        event: AnalyticsEvent.TrackingEvent,
        scope: CoroutineScope,
    ) {
        Timber.d("onArticleRequestError $event")

        // Events for any article other than the pending one are ignored.
        if (pendingArticleId != event.articleId) {
            return
        }
        // A pending network URL is retried as an external deep link. Otherwise the error is
        // MissingUrl when offline and Unknown wrapping the event's throwable when online.
        if (URLUtil.isNetworkUrl(pendingUrl)) {
            handleDeepLink(publish, pendingUrl, event.articleId, scope)
        } else {
            val error =
                if (!networkChecker.isConnected()) ArticleUrlError.MissingUrl else ArticleUrlError.Unknown(event.throwable)
            if (selfLoading) {
                handleDeepLinkError(publish, error, event.articleId)
            } else {
                showDeepLinkError(publish, error)
            }
        }
        // The pending entry is cleared before the indicator is hidden, so a repeated event for the
        // same id is ignored.
        pendingArticleId = ""
        pendingUrl = ""

        if (selfLoading) {
            publish(WrapperEvent.ArticleLoadingHidden)
        } else {
            publish(WrapperEvent.LoadingHidden)
        }
        selfLoading = false
    }

    override fun onArticleLoadedFromRemote(
        publish: (WrapperEvent) -> Unit,
        dispatch: (WrapperCommand) -> Unit,
        articleResult: ArticleResult,
        utmParams: String?,
        referrer: String?,
    ) {
        // Results only match after openArticle's lookup returned null and stored the id as
        // pending.
        if (pendingArticleId != articleResult.id) {
            return
        }
        pendingArticleId = ""
        pendingUrl = ""

        if (selfLoading) {
            Timber.d("onArticleLoadedFromRemote: self")
            publish(WrapperEvent.ArticleLoadingHidden)
            dispatch(WrapperCommand.SetArticleWithUtm(articleResult.article, utmParams))
        } else {
            Timber.d("onArticleLoadedFromRemote: not self")
            publish(WrapperEvent.LoadingHidden)
            publish(WrapperEvent.OpenInternalLink(articleResult.article, utmParams, referrer))
        }
        // Reset after each resolved load, so the next load takes the non-self path unless
        // setLoading(true) is called again.
        selfLoading = false
    }

    override fun setLoading(loading: Boolean) {
        selfLoading = loading
    }
}

/*
 * Routes incoming deep-link intents to in-app screens. handleIntent takes either an "articleID"
 * extra, which goes straight to the article screen, or the intent's data URI, which handleUri
 * checks for an http(s) scheme and allowed host before matching it against premium, article,
 * legal-page and auth patterns in a fixed order. An IllegalArgumentException from these checks is
 * caught in handleIntent and logged with the extra and data rather than rethrown. URIs matching
 * none of the patterns are tracked for analytics and the activity is closed through the navigator.
 */
package navigation2

import analytics.AnalyticsService as AnalyticsRepository
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.navigation.Navigation
import app.article2.ArticleUrl
import links.LinkDispatcherNavigatable as AppNavigator
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.navigation.model.WebContentType
import deeplink.ActivityIntentHandler
import app.checks.DomainChecker
import com.solrodor.news.R
import destination.ArticleDestination
import destination.EmailVerificationDestination
import destination.ResetPasswordDestination
import destination.WebContentDestination
import logging.Logger
import navigation.EventSink
import navigation.FlowEvents
import navigation.navigateWithPopUpTo
import subscription.SubscriptionRepository
import app.url2.QueryParams as StringUtils

/**
 * Figures out how to respond to deep link intents.
 */
class DeepLinkNavigator(
    private val navigation: AppNavigator,
    private val analyticsRepository: AnalyticsRepository,
    private val domainChecker: DomainChecker,
    private val subscriptionRepository: SubscriptionRepository,
) : ActivityIntentHandler {

    /**
     * A missing vtoken yields an empty string, which is still passed on to the verification or
     * reset destination.
     */
    private fun getVerificationToken(uri: Uri) = uri.getQueryParameter("vtoken").orEmpty()

    private fun getVerificationType(uri: Uri) = uri.getQueryParameter("vtype").orEmpty()

    /**
     * Requires the path to be exactly "/auth"; "/auth/" or "/AUTH" falls through to tracking and
     * closing.
     */
    private fun isAuthPath(uri: Uri) = uri.path == "/auth"

    /**
     * Matches case-insensitively, so "HTTPS" passes; a null scheme fails both comparisons and
     * gives false.
     */
    private fun isHttpScheme(scheme: String?) =
        "http".equals(scheme, true) || "https".equals(scheme, true)

    private fun trackDeepLink(url: String) {
        Logger.debug("Track main screen opened using deep link: %s", url)
        analyticsRepository.trackEvent("deep_link_opened", mapOf("url" to url))
    }

    override fun handleIntent(activity: Activity, intent: Intent) {
        // Read up front so both the extra-based and URI-based branches forward the same referrer.
        val referrer = intent.getStringExtra("referrer")

        try {
            if (intent.hasExtra("articleID")) {
                val articleId = intent.getStringExtra("articleID")
                val utmParams = intent.getStringExtra("utmParams")

                // An articleID extra that is present but null or empty fails here and ends in the
                // catch block's log.
                require(!TextUtils.isEmpty(articleId)) { "Uri cannot be null" }

                Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                    ArticleDestination.Link(articleId!!, utmParams, referrer),
                )

                // Replaces the activity's intent with an empty one so later reads of
                // activity.intent no longer see this article extra.
                activity.intent = Intent()
            } else {
                intent.data?.let {
                    handleUri(activity, it, referrer)
                    // Returning here skips the throw below; an intent with neither the extra nor
                    // data reaches it and is only logged.
                    return
                }

                throw IllegalArgumentException("Uri cannot be null")
            }
        } catch (ex: IllegalArgumentException) {
            // Both values are read from the intent again so the log shows whichever input was
            // present, with "null" for the other.
            val articleParam = "articleId=${intent.getStringExtra("articleID")}"
            val dataParam = "data=${intent.data}"

            Logger.error(ex, "Invalid URI: $articleParam, $dataParam")
        }
    }

    fun handleUri(activity: Activity, uri: Uri, referrer: String?) {
        require(isHttpScheme(uri.scheme)) { "Unknown schema" }

        // The host is checked only after the scheme passes; a failure in either require throws
        // IllegalArgumentException, which handleIntent catches and logs.
        require(domainChecker.isAllowedHost(uri.host!!, true, emptyList())) { "Unknown host" }

        // Exact match only; other casings are handled further down without the subscription check
        if (uri.lastPathSegment == "premium") {
            // Subscribers stay where they are; non-subscribers enter the subscription flow, which
            // requires the activity to implement EventSink.
            if (!subscriptionRepository.isSubscribed()) {
                (activity as EventSink).navigateToFlow(FlowEvents.SubscriptionRequested(SubscriptionTrigger.AD_FREE))
            }

            return
        }

        // Article URLs are tried before the fixed page names below, so a URL that ArticleUrl
        // recognises as an article opens as one even if its last segment matches a later name.
        ArticleUrl(uri.toString()).run {
            if (hasArticleId()) {
                // The parsed query entries are joined with "|" into one string for the
                // destination; with no query it stays null.
                val query = uri.query?.let { StringUtils.parseQuery(it) }

                Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                    ArticleDestination.Link(getArticleId(), query?.entries?.joinToString("|"), referrer),
                )

                return
            }
        }

        // Legal and notice pages match the last segment in any casing, so "/Privacy-Notice" opens
        // the privacy policy.
        if (uri.lastPathSegment.equals("privacy-notice", ignoreCase = true)) {
            Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                WebContentDestination(WebContentType.PRIVACY_POLICY),
            )

            return
        }

        if (uri.lastPathSegment.equals("terms-conditions", ignoreCase = true)) {
            Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                WebContentDestination(WebContentType.TERMS_AND_CONDITIONS),
            )

            return
        }

        if (uri.lastPathSegment.equals("ai-notice", ignoreCase = true)) {
            Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                WebContentDestination(WebContentType.AI_NOTICE),
            )

            return
        }

        if (uri.lastPathSegment.equals("premium", ignoreCase = true)) {
            (activity as EventSink).navigateToFlow(FlowEvents.SubscriptionRequested(SubscriptionTrigger.AD_FREE))

            return
        }

        if (isAuthPath(uri)) {
            val vToken = getVerificationToken(uri)
            val vType = getVerificationType(uri)

            // Only "emailverification" and "reset", in any casing, map to screens; any other or
            // missing vtype hands the full URL to the navigator's openLink.
            when {
                vType.equals("emailverification", ignoreCase = true) -> {
                    Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                        EmailVerificationDestination(vToken),
                    )
                }
                vType.equals("reset", ignoreCase = true) -> {
                    Navigation.findNavController(activity, R.id.frMainNavHost).navigateWithPopUpTo(
                        ResetPasswordDestination(vToken),
                    )
                }
                else -> navigation.openLink(activity, uri.toString())
            }

            // The intent is cleared only on the auth path; the tracking branch leaves it as it
            // was.
            activity.intent = Intent()
        } else {
            // Any allowed web URL that matched nothing above is recorded as a deep_link_opened
            // event with its full URL before the navigator closes the activity.
            trackDeepLink(uri.toString())
            navigation.close(activity)
        }
    }
}

/*
 * Counts comment views and posts for analytics, only while consent is given.
 */
package viewmodel

import analytics.AnalyticsService
import androidx.lifecycle.ViewModel
import consent.ConsentAware

/** The comments of the article open now: whether they have shown, and the reader's comments posted. */
class CommentsViewModel(
    private val analyticsService: AnalyticsService,
    consent: ConsentAware,
) : ViewModel(), ConsentAware by consent {
    var isShown = false
        private set

    /** The comments finished loading and are on screen. */
    fun show() {
        // isShown turns true even without consent, so a later show with consent sends nothing: at
        // most one "comments viewed" per view model.
        if (!isShown && consentFlag.get()) analyticsService.trackEvent("comments viewed")
        isShown = true
    }

    /** The reader posted a comment or a reply, which the comments now hold. */
    fun reload() {
        if (consentFlag.get()) analyticsService.trackEvent("comment posted")
    }
}

// Stand-in for the Marfeel analytics SDK wrapper, which can't be had here: a plain stand-in with
// the members the app calls. It sends nothing; each call is only logged.
package analytics3

import subscription.SubscriptionInfo
import timber.log.Timber

class MarfeelTracker {
    fun trackHomeEntered() = log("home")
    fun trackPremiumEntered() = log("premium")
    fun trackSection(sectionName: String) = log("section $sectionName")
    fun trackLatestNews() = log("latest news")
    fun trackSavedArticles() = log("saved articles")
    fun trackSubscriptionSuccess(premium: Boolean) = log("subscription success premium=$premium")
    fun updateUserStatus(loggedIn: Boolean, subscriptionInfo: SubscriptionInfo) = log("user loggedIn=$loggedIn $subscriptionInfo")

    private fun log(view: String) = Timber.tag("Marfeel").d(view)
}

// Stand-in for the Chartbeat analytics SDK wrapper, which can't be had here: a plain stand-in
// with the members the app calls. It sends nothing; each call is only logged.
package chartbeat

import subscription.SubscriptionInfo
import timber.log.Timber

class ChartbeatManager {
    fun trackHomeEntered() = log("home")
    fun trackSection(sectionKey: String, sectionName: String) = log("section $sectionKey $sectionName")
    fun trackLatestNews() = log("latest news")
    fun trackSavedArticles() = log("saved articles")
    fun trackTag(tagKey: String, tagName: String) = log("tag $tagKey $tagName")
    fun trackAuthor(authorKey: String, authorName: String) = log("author $authorKey $authorName")
    fun trackSubscription() = log("subscription")
    fun updateUserStatus(loggedIn: Boolean, subscriptionInfo: SubscriptionInfo) = log("user loggedIn=$loggedIn $subscriptionInfo")

    private fun log(view: String) = Timber.tag("Chartbeat").d(view)
}

/*
 * Declares event callbacks for a topic page: errors in three forms, navigation clicks, article
 * views, refresh, auth tokens and sign-in. Only onUrlClick is suspending, so it must be called
 * from a coroutine, and onArticleError's httpStatusCode may be null.
 */
package analytics3

interface TopicPageListener {

    fun onArticleError(articleId: String, throwable: Throwable, httpStatusCode: Int?)

    fun onError(error: String)

    fun onErrorCode(errorCode: Int)

    /** A puzzle's page has loaded. */
    fun trackPuzzleOpened(puzzleName: String?)

    fun onComplete()

    suspend fun onUrlClick(url: String)

    fun onArticleClick(articleId: String, url: String?)

    fun onTopicClick(topicName: String, orderInParent: Int)

    fun onHeadingClick(heading: String)

    fun onArticleViewed(articleId: String)

    fun onRefresh()

    fun onAuthToken(token: String, articleId: String)

    fun onSignIn()

}

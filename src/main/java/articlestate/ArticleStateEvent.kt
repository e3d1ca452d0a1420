/*
 * Has a single kind, carrying the linked article's id, title and url.
 */
package articlestate

/** An article that another article's page leads to. */
sealed class ArticleStateEvent {
    data class ArticleStateUi(val articleId: String, val title: String, val url: String) : ArticleStateEvent()
}

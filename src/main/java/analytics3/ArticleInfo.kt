/*
 * Exposes read-only article properties, and every one of them is non-null.
 */
package analytics3

interface ArticleInfo {
    val articleId: String
    val articleTitle: String
    val articleType: String
    val headline: String
    val subtype: String
    val articleUrl: String
    val isPremium: Boolean
    val shareUrl: String
}

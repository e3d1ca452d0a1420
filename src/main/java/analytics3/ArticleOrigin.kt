/*
 * Each constant holds a lower-case snake_case string that matches its own name.
 */
package analytics3

/** Where the reader opened an article from, as the analytics name it. */
enum class ArticleOrigin(val value: String) {
    TEASER("teaser"),
    ARTICLE_SWIPE("article_swipe"),
    FELIZ("feliz"),
    TABOOLA("taboola"),
    READING_HISTORY("reading_history"),
}

/*
 * Enumerates four kinds of page: home, section, topic and article.
 */
package pagetype

enum class PageType {
    HOME,
    SECTION,
    TOPIC,
    ARTICLE
}

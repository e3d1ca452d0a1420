/*
 * Enumerates the kinds of teaser lead media; None means no badge.
 */
package teaser

/** The kind of lead media that a teaser marks with a badge. */
enum class LeadMediaType {
    None,
    Video,
    Image,
    Gallery,
}

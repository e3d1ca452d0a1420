package teaserstyle

/** The looks of a teaser card. */
enum class TeaserStyles {
    /** The card with its bottom row: save button, comment count and thumbnail. */
    Default,
}

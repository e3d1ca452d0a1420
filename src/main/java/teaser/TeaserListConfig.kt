/*
 * Supplies a teaser list's grid sizes, premium flag and time formatting. TeaserAdapterBase hands
 * the timeLabelProvider function to each article mapper.
 */
package teaser

/** The settings of a teaser list: its grid, how it dates teasers, and who reads it. */
interface TeaserListConfig {
    val isLargeDevice: Boolean
    fun isTablet(): Boolean
    val spanCount: Int
    val largeTeaserSpanSize: Int
    val smallTeaserSpanSize: Int
    fun timeLabelProvider(): (Long) -> String
    fun isPremiumUser(): Boolean
    fun isLandscapeProvider(): () -> Boolean
}

/*
 * A sealed hierarchy with one case, so a when over it needs only a Slot branch.
 */
package ads

/** Where an advert goes: a slot at [index] in a list of teasers. */
sealed class AdFormat {
    data class Slot(val index: Int) : AdFormat()
}

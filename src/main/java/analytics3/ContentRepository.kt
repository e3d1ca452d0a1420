/*
 * One callback with no arguments, so the implementer must know which page was left.
 */
package analytics3

/**
 * Told when the reader leaves an article page.
 */
interface ContentRepository {
    fun onPageLeft()
}

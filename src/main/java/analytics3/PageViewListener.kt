/*
 * Declares start and stop callbacks for tracking how long a page is viewed.
 */
package analytics3

interface PageViewListener {
    fun onStart()

    fun onStop()
}

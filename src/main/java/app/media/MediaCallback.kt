/*
 * Declares a single-method callback, so callers can pass a Kotlin lambda.
 */
package app.media

/** Told whether a media retrieval succeeded. */
fun interface MediaCallback {
    fun onResult(success: Boolean)
}

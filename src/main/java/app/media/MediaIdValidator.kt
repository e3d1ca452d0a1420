/*
 * Accepts a media id only if it has no pipe character, so empty ids pass.
 */
package app.media

object MediaIdValidator {
    fun isValidMediaId(mediaID: String): Boolean {
        return mediaID.indexOf('|') < 0
    }
}

package app.url

/**
 * Strip leading "www." prefix from host; a null host gives an empty string.
 */
internal fun stripWwwPrefix(host: String?): String =
    host?.removePrefix("www.") ?: ""

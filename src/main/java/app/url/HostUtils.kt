package app.url

/**
 * Strip leading "www." prefix from host; a null host gives an empty string.
 */
internal fun String?.stripWwwPrefix(): String =
    this?.removePrefix("www.") ?: ""

package text

/** String helpers shared across the app. */
object StringUtils {
    /** [value] ending in [suffix], adding it when missing. */
    fun ensureSuffix(value: String, suffix: String): String = if (value.endsWith(suffix)) value else value + suffix
}

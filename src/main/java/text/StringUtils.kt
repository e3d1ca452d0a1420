package text

/** String helpers shared across the app. */
object StringUtils {
    /** [value] ending in [suffix], adding it when missing. */
    fun ensureSuffix(value: String, suffix: String): String = if (value.endsWith(suffix)) value else value + suffix

    /** A tag or label as the teasers show it: words split on dashes and underscores, each capitalised. */
    fun toDisplayText(value: String): String =
        value.split('-', '_', ' ').filter { it.isNotEmpty() }.joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

    /** [value] with its URL escapes (%xx, +) decoded. */
    fun decode(value: String): String = java.net.URLDecoder.decode(value, Charsets.UTF_8.name())

    /** [value] on one line: its runs of white space, line breaks included, as single spaces, trimmed. */
    fun sanitize(value: String): String = value.trim().replace(Regex("\\s+"), " ")
}

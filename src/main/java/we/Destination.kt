package we

/**
 * A screen reached through a deep link: navigation resolves [url] against the deep links that the
 * nav graphs declare.
 */
abstract class Destination(val url: String)

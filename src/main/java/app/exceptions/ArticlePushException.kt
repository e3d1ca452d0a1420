/*
 * Exception whose message carries the URL of a failed article push.
 */
package app.exceptions

class ArticlePushException(url: String) : Exception("Article push failed with url: $url")

/*
 * Thrown for content with no matching view. The message names the given type.
 */
package app.article.viewholder

class UnknownContentTypeException(
    givenContentType: String
) : IllegalStateException("unknown content type: $givenContentType")

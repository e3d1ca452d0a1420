/*
 * An exception whose message alone records the topic key, article id and content involved.
 */
package app.articledetail

import com.jaltevio.domain.model.content.Content

internal class ContentLoadException(
    topic: String?,
    articleId: String?,
    content: Content?
) : Exception(
    "topicKey=$topic, articleId=$articleId, " +
            "Content: $content"
)

/*
 * Models an embedded social post as a Content block parceled by generated code.
 */
package com.jaltevio.domain.model.content.tweet

import com.jaltevio.domain.model.content.Content
import kotlinx.parcelize.Parcelize

/**
 * A post from a social network embedded in an article: its id and the HTML the network gives for
 * it, or, for a post that could not be had, the [errorMessage] shown in its place.
 */
@Parcelize
data class Tweet(
    val tweetId: String = "",
    val html: String? = null,
    val errorMessage: String? = null,
    override val id: String = "",
) : Content(id) {
    /**
     * Returns tweetId, which can differ from the block's id property.
     */
    fun id(): String = tweetId

    fun text(): String? = html
}

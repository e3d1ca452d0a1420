/*
 * Declares tag interaction callbacks, and article clicks also report the item's list position.
 */
package analytics3

interface TagListener {

    fun onTagClick(topicKey: String, tag: String)

    fun onTagArticleClick(topicKey: String, articleId: String, position: Int)

    fun onMoreTags()
}

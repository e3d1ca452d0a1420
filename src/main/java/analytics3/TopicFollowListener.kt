/*
 * Declares follow and unfollow callbacks, which identify the topic by name rather than by key.
 */
package analytics3

interface TopicFollowListener {
    fun onFollow(topicName: String)

    fun onUnfollow(topicName: String)
}

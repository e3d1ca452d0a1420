/*
 * Declares callbacks for showing and dismissing topics and for selecting a topic by key.
 */
package analytics3

interface TopicActionsListener {
    fun onTopicSelected(topicKey: String)

    fun onShown()

    fun onDismissed()
}

package navigation

/** The flows that screens ask the activity to open. */
sealed class FlowEvents {
    /** The page of one topic, under [title]. */
    data class Topic(val topicKey: String, val title: String) : FlowEvents()
}

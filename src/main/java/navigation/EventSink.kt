package navigation

/** The activity that opens the app's flows (a topic, sign-in, subscription) for its screens. */
interface EventSink {
    fun navigateToFlow(flow: FlowEvents)
}

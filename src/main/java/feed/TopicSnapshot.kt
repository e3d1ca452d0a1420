package feed

/** What app.data.TopicRepository's topics flow emits. */
class TopicSnapshot

package ui

import idling.IdlingResource

/** Counts the topic pages' list work in flight, so tests can wait for it. */
class TopicIdlingResource : IdlingResource()

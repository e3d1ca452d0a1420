/*
 * Defines the add-topics contract: intents come in from the UI, states go out as the screen
 * content, and events are one-off signals such as a confirmation or opening a topic.
 */
package com.jaltevio.edit.ui.add

import com.arkivanov.mvikotlin.core.store.Store

interface AddTopicsStore : Store<AddTopicsStore.AddTopicIntent, AddTopicsStore.AddTopicState, AddTopicsStore.AddTopicEvent> {

    sealed class AddTopicIntent {
        data class FilterTopic(val text: String): AddTopicIntent()
        data class TopicClicked(val addTopicItem: TopicListItem.TopicItem): AddTopicIntent()
        data object LoadTopic : AddTopicIntent()
        data object ResetTopic: AddTopicIntent()
    }

    sealed class AddTopicState {
        data object Empty : AddTopicState()
        data class Show(val editItems: List<TopicListItem>) : AddTopicState()
        data class ShowFilterData(val filterItems: List<TopicListItem>) : AddTopicState()
        /**
         * Unlike Show, this state carries the current search text along with the items.
         */
        data class LoadTopics(val searchBarText:String, val editItems: List<TopicListItem>) : AddTopicState()
        data class Error(val t: Throwable) : AddTopicState()
    }

    sealed class AddTopicEvent {
        data class ShowTopicAdded(val isAuthorTopic: Boolean) : AddTopicEvent()
        /**
         * The constructor is protected, so only subclasses can create this event. The item must be
         * assigned before equals, hashCode or toString run, or lateinit throws
         * UninitializedPropertyAccessException.
         */
        open class OpenTopic protected constructor() : AddTopicEvent() {
            lateinit var item: TopicListItem.TopicItem

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // The check is is OpenTopic, so instances of different subclasses compare equal
                // whenever their items are equal.
                if (other !is OpenTopic) return false
                return item == other.item
            }

            override fun hashCode(): Int = item.hashCode()

            override fun toString(): String = "OpenTopic(item=$item)"
        }
    }
}

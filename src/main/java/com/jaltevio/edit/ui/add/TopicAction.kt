/*
 * Wraps a topic item chosen to be added; AddTopic is the only case.
 */
package com.jaltevio.edit.ui.add

sealed class TopicAction {
    data class AddTopic(val addTopicItem: TopicListItem.TopicItem): TopicAction()
}

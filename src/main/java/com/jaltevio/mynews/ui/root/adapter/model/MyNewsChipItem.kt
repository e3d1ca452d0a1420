/*
 * Defines the three kinds of My News chip, each carrying its own selection flag. withSelected
 * copies a chip with a new flag, and sameChip compares two chips with the flag cleared.
 */
package com.jaltevio.mynews.ui.root.adapter.model

/** A chip of the My News header: latest news (Home), saved articles, or a followed topic. */
sealed class MyNewsChipItem {
    abstract val isSelected: Boolean

    data class Home(override val isSelected: Boolean = false) : MyNewsChipItem()

    data class SavedArticles(override val isSelected: Boolean = false) : MyNewsChipItem()

    data class Topic(val topicKey: String, val title: String, override val isSelected: Boolean = false) : MyNewsChipItem()

    /**
     * Example: sameChip(Topic("a", "Sport", true), Topic("a", "Sport")) is true, while a Topic
     * with the same key but another title is a different chip.
     */
    fun withSelected(selected: Boolean): MyNewsChipItem = when (this) {
        is Home -> copy(isSelected = selected)
        is SavedArticles -> copy(isSelected = selected)
        is Topic -> copy(isSelected = selected)
    }

    /** The same chip, selected or not. */
    fun sameChip(other: MyNewsChipItem): Boolean = withSelected(false) == other.withSelected(false)
}

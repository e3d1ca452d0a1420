package com.jaltevio.article.ui.wrapper

import app.data.ReadCounter
import app.data.UserSession

class ArticleSwipeCounter(configRepository: UserSession): ReadCounter {

    var swipeCount = 0
    var pending = false
    private val frequency: Int = configRepository.userTier

    /**
     * Count of articles swipe by user
     * */
    override fun getSize(): Int = swipeCount

    override fun isFull() = pending

    // Articles left in the current round; equals the frequency at the start of each round
    override fun getCount() = if (frequency > 0) {
        frequency - getSize().mod(frequency)
    } else 0

    override fun increment() {
        if (frequency == 0) return // counter disabled

        // Stops counting once a round is complete until clear() sets pending, so at most one full
        // round is held unseen.
        if (getSize() > 0 && getCount() == frequency && !isFull()) return // already on full condition

        swipeCount += 1 // increment the pager swipe counter
        pending = false
    }

    /**
     * Resets only the swipe count; pending is left as it is.
     */
    override fun reset() {
        swipeCount = 0
    }

    override fun clear() {
        pending = true
    }
}

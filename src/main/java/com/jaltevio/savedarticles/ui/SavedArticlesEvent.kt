/*
 * Defines the single saved-articles event, a request to check login status.
 */
package com.jaltevio.savedarticles.ui

sealed class SavedArticlesEvent {
    data object CheckLoggedInStatus : SavedArticlesEvent() {
        override fun toString(): String = "CheckLoggedInStatus"
    }
}

/*
 * Declares the MVIKotlin store contract for the saved-articles screen: the intents the view sends
 * in, the states it renders and the one-shot effects it reacts to. Intents go to the store's
 * executor, and the resulting state changes reach the view as state. Navigation, dialogs and
 * removal notices arrive as effects, which are emitted once rather than held as state.
 */
package com.jaltevio.savedarticles.ui

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.util.SubscriptionTrigger
import com.arkivanov.mvikotlin.core.store.Store
import teaser.TeaserItem as TeaserItem2

interface SavedArticlesStore : Store<SavedArticlesStore.SavedArticlesIntent, SavedArticlesStore.SavedArticlesState, SavedArticlesStore.SavedArticlesEffect> {
    /**
     * Intents that the UI can express. From the UI perspecitve it can either
     * * Load or reload the article
     * * open an article, comment
     * * click on a tag
     */
    sealed class SavedArticlesIntent {
        data object LoadSavedArticles : SavedArticlesIntent()
        data object LoginStatusUpdated : SavedArticlesIntent()
        /**
         * ArticleClicked, CommentClicked, TagClicked and RemoveSavedArticleIntent carry only an
         * Int position, not an article id, so whatever handles them must look the item up itself.
         */
        data class ArticleClicked(val position: Int) : SavedArticlesIntent()
        data class CommentClicked(val position: Int) : SavedArticlesIntent()
        data class TagClicked(val position: Int) : SavedArticlesIntent()
        data object TrackSavedArticlesOpened : SavedArticlesIntent()
        data class RequestMantisData(val articles: List<ArticleUi>) : SavedArticlesIntent()
        data class RemoveSavedArticleIntent(val position: Int) : SavedArticlesIntent()
        data object UpdatedFromArticleDetailIntent : SavedArticlesIntent()
        data object UndoRemoveSavedArticleIntent : SavedArticlesIntent()
    }

    /**
     * The store starts in Loading; the reducer in the factory produces every other case from
     * internal messages.
     */
    sealed class SavedArticlesState {
        data object Loading : SavedArticlesState()
        data object Empty : SavedArticlesState()
        data object Unauthenticated : SavedArticlesState()
        data class Error(val t: Throwable) : SavedArticlesState()
        /**
         * This is a plain class rather than a data class, so equality is by reference: two
         * LoadedState built from the same list and flag still compare unequal.
         */
        class LoadedState(
            val savedArticles: List<TeaserItem2>,
            val isInArticleDetail: Boolean
        ) : SavedArticlesState()
    }

    sealed class SavedArticlesEffect {
        /**
         * Unlike OpenCommentedArticle, this carries the list of article ids along with the
         * position.
         */
        data class OpenArticle(val position: Int, val articlesIds: List<String>) : SavedArticlesEffect()
        data class OpenCommentedArticle(val position: Int) : SavedArticlesEffect()
        class OpenTopic(val topicKey: String, val activityTitle: String) : SavedArticlesEffect() {
            /** Equality compares topicKey and activityTitle. */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OpenTopic) return false
                if (topicKey != other.topicKey) return false
                if (activityTitle != other.activityTitle) return false
                return true
            }

            /**
             * Both fields feed the hash as well as equals, so equal instances always hash alike;
             * for example, topicKey "a" (hash 97) and activityTitle "b" (hash 98) give 97 * 31 +
             * 98 = 3105.
             */
            override fun hashCode(): Int = topicKey.hashCode() * 31 + activityTitle.hashCode()

            override fun toString(): String = "OpenTopic(topicKey=$topicKey, activityTitle=$activityTitle)"
        }
        data class OpenSubscription(val trigger: SubscriptionTrigger) : SavedArticlesEffect()
        data class RequestMantisData(val articles: List<ArticleUi>) : SavedArticlesEffect()
        data object SavedArticleRemoved : SavedArticlesEffect()
        class ShowUnVerifyDialog(val email: String) : SavedArticlesEffect() {
            /** Two dialogs are equal only when their emails match. */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowUnVerifyDialog) return false
                if (email != other.email) return false
                return true
            }

            /**
             * Hashing only email keeps this consistent with equals, so dialogs for the same email
             * collapse in hash-based collections.
             */
            override fun hashCode(): Int = email.hashCode()

            override fun toString(): String = "ShowUnVerifyDialog(email=$email)"
        }
    }
}

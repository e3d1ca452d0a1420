/*
 * Builds navigation actions from the article screen. Each companion factory wraps its arguments in
 * a private NavDirections class: actionId names the navigation resource, and the arguments getter
 * packs the values into a new Bundle on every read. The Bundle keys are the contract with the
 * receiving side; for example, "url" and "redirectToComments" must match what
 * CommentsFragmentArgs.fromBundle reads. Each private class compares and hashes by its argument
 * values, so directions built from equal arguments are equal. Domain objects are stored as
 * Parcelable or Serializable, chosen by a runtime check on their declared class.
 */
package com.jaltevio.article.ui.wrapper

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import article.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import java.io.Serializable

/**
 * Holds no state; callers use the factories in the companion object.
 */
class ArticleDirections {
    /**
     * Holds only plain String and Int values, so its arguments getter has no type check and cannot
     * throw.
     */
    private class ActionSoftNag(
            private val appName: String,
            private val count: Int,
            private val mappedTerm: String
    ) : NavDirections {
        override val actionId get() = R.id.actionSoftNag

        /**
         * Every read builds a fresh Bundle, so changes a caller makes to the returned Bundle do
         * not carry over to later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("appName", this.appName)
            result.putInt("count", this.count)
            result.putString("mappedTerm", this.mappedTerm)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An exact class comparison. It also returns false for null, because null?.javaClass
            // is null and never equals this class.
            if (other?.javaClass != javaClass) return false

            // The cast cannot fail here because the class check above has already passed.
            other as ActionSoftNag

            if (appName != other.appName) return false
            if (count != other.count) return false
            if (mappedTerm != other.mappedTerm) return false

            return true
        }

        /**
         * Combines field hashes in field order with multiplier 31. For example, with appName hash
         * a, count 2 and mappedTerm hash m, the result is 31 * (31 * a + 2) + m, and Int overflow
         * wraps around.
         */
        override fun hashCode(): Int {
            var result = appName.hashCode()
            result = 31 * result + count
            result = 31 * result + mappedTerm.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSoftNag(appName=$appName, count=$count, mappedTerm=$mappedTerm)"
        }
    }

    /**
     * The redirectToComments flag travels as a Boolean beside the comments page URL.
     */
    private class ActionComments(
            private val url: String,
            private val redirectToComments: Boolean
    ) : NavDirections {
        override val actionId get() = R.id.actionComments

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // These keys are the ones CommentsFragmentArgs.fromBundle reads; a missing "url"
            // becomes an empty string there through orEmpty.
            result.putString("url", this.url)
            result.putBoolean("redirectToComments", this.redirectToComments)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionComments

            if (url != other.url) return false
            if (redirectToComments != other.redirectToComments) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            // Boolean.hashCode gives 1231 for true and 1237 for false, so a true flag yields 31 *
            // url.hashCode() + 1231.
            result = 31 * result + redirectToComments.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionComments(url=$url, redirectToComments=$redirectToComments)"
        }
    }

    /**
     * Carries a single ImageContent under the key "photo".
     */
    private class ActionOpenSinglePhoto(
            private val photo: ImageContent
    ) : NavDirections {
        override val actionId get() = R.id.actionOpenSinglePhoto

        /**
         * Suppresses the warning on the casts below, which the compiler cannot prove; the
         * isAssignableFrom check guarding each cast ensures it holds at runtime.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check tests the declared class ImageContent, not the runtime class of photo.
            // When ImageContent implements both interfaces, Parcelable is chosen.
            if (Parcelable::class.java.isAssignableFrom(ImageContent::class.java)) {
                result.putParcelable("photo", this.photo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ImageContent::class.java)) {
                result.putSerializable("photo", this.photo as Serializable)
            } else {
                // This exception is thrown only when arguments is read, not when
                // actionOpenSinglePhoto creates the direction.
                throw UnsupportedOperationException(ImageContent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionOpenSinglePhoto

            if (photo != other.photo) return false

            return true
        }

        override fun hashCode(): Int {
            // With a single field, its hash is used unchanged.
            return photo.hashCode()
        }

        override fun toString(): String {
            return "ActionOpenSinglePhoto(photo=$photo)"
        }
    }

    /**
     * Carries a Content together with the name of its topic.
     */
    private class ActionGallery(
            private val content: Content,
            private val topicName: String
    ) : NavDirections {
        override val actionId get() = R.id.actionGallery

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Content::class.java)) {
                result.putParcelable("content", this.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Content::class.java)) {
                result.putSerializable("content", this.content as Serializable)
            } else {
                throw UnsupportedOperationException(Content::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The topic name is added after content, so if the content type check throws, this key
            // is never written.
            result.putString("topicName", this.topicName)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionGallery

            if (content != other.content) return false
            if (topicName != other.topicName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + topicName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGallery(content=$content, topicName=$topicName)"
        }
    }

    /**
     * Carries the article, an optional topic and the content, checked and stored in that order. A
     * type check failing on an earlier value stops the later ones from being written.
     */
    private class ActionYoutubeVideo(
            private val articleUi: ArticleUi,
            private val topic: Topic?,
            private val content: Content
    ) : NavDirections {
        override val actionId get() = R.id.actionYoutubeVideo

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putParcelable("articleUi", this.articleUi as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putSerializable("articleUi", this.articleUi as Serializable)
            } else {
                throw UnsupportedOperationException(ArticleUi::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Casting to a nullable type lets a null topic through, so the "topic" key is stored
            // with a null value rather than left out.
            if (Parcelable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putParcelable("topic", this.topic as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putSerializable("topic", this.topic as Serializable?)
            } else {
                throw UnsupportedOperationException(Topic::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Content::class.java)) {
                result.putParcelable("content", this.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Content::class.java)) {
                result.putSerializable("content", this.content as Serializable)
            } else {
                throw UnsupportedOperationException(Content::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionYoutubeVideo

            if (articleUi != other.articleUi) return false
            if (topic != other.topic) return false
            if (content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            var result = articleUi.hashCode()
            // A null topic contributes 0 to the hash, so it still takes part in the 31-based
            // combination.
            result = 31 * result + (topic?.hashCode() ?: 0)
            result = 31 * result + content.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionYoutubeVideo(articleUi=$articleUi, topic=$topic, content=$content)"
        }
    }

    /**
     * Uses the same keys and argument types as ActionYoutubeVideo; only actionId differs. Because
     * equals compares the exact class, a JW and a YouTube direction with equal arguments are not
     * equal.
     */
    private class ActionJwVideo(
            private val articleUi: ArticleUi,
            private val topic: Topic?,
            private val content: Content
    ) : NavDirections {
        override val actionId get() = R.id.actionJwVideo

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putParcelable("articleUi", this.articleUi as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putSerializable("articleUi", this.articleUi as Serializable)
            } else {
                throw UnsupportedOperationException(ArticleUi::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putParcelable("topic", this.topic as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putSerializable("topic", this.topic as Serializable?)
            } else {
                throw UnsupportedOperationException(Topic::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Content::class.java)) {
                result.putParcelable("content", this.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Content::class.java)) {
                result.putSerializable("content", this.content as Serializable)
            } else {
                throw UnsupportedOperationException(Content::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionJwVideo

            if (articleUi != other.articleUi) return false
            if (topic != other.topic) return false
            if (content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            var result = articleUi.hashCode()
            result = 31 * result + (topic?.hashCode() ?: 0)
            result = 31 * result + content.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionJwVideo(articleUi=$articleUi, topic=$topic, content=$content)"
        }
    }

    /**
     * Each factory returns the NavDirections interface, so the private classes stay hidden from
     * callers.
     */
    companion object {
        fun actionSoftNag(
                appName: String,
                count: Int,
                mappedTerm: String
        ): NavDirections = ActionSoftNag(appName, count, mappedTerm)

        /**
         * The two values become the "url" and "redirectToComments" entries read back by
         * CommentsFragmentArgs.
         */
        fun actionComments(url: String, redirectToComments: Boolean): NavDirections =
                ActionComments(url, redirectToComments)

        fun actionOpenSinglePhoto(photo: ImageContent): NavDirections = ActionOpenSinglePhoto(photo)

        fun actionGallery(content: Content, topicName: String): NavDirections = ActionGallery(content, topicName)

        /**
         * topic may be null; see how the arguments getter stores a null topic.
         */
        fun actionYoutubeVideo(
                articleUi: ArticleUi,
                topic: Topic?,
                content: Content
        ): NavDirections = ActionYoutubeVideo(articleUi, topic, content)

        fun actionJwVideo(
                articleUi: ArticleUi,
                topic: Topic?,
                content: Content
        ): NavDirections = ActionJwVideo(articleUi, topic, content)

        /** The article of [articleId], opened on its own. */
        fun actionToArticleState(articleId: String, title: String, url: String): NavDirections = object : NavDirections {
            // An anonymous object with no equals or hashCode override, so two results compare by
            // identity, unlike the private classes above.
            override val actionId get() = R.id.articleWrapperFragment
            // Only articleId goes into the Bundle, built through
            // ArticleWrapperFragmentArgs.toBundle on each read.
            override val arguments: Bundle get() = ArticleWrapperFragmentArgs(articleId = articleId).toBundle()
        }
    }
}

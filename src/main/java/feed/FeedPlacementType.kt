/*
 * Names the kinds of home-feed placement and maps each to its key through a when that the compiler
 * checks as exhaustive.
 */
package feed

/**
 * A kind of in-feed placement on the home feed: the prompt to turn notifications on, the
 * subscription offer, the offer to sign in, and a header. app.data.TopicSettingsState keeps which
 * are shown and after which topic.
 */
sealed class FeedPlacementType {
    data object Notifications : FeedPlacementType()

    data object Subscription : FeedPlacementType()

    data object Header : FeedPlacementType()

    /** Made anew where it is compared, so any two are equal. */
    class Login : FeedPlacementType() {
        /**
         * Equality by type alone makes separately created Login values equal, and usable in hash
         * sets; hashCode agrees by hashing the class.
         */
        override fun equals(other: Any?): Boolean = other is Login

        override fun hashCode(): Int = Login::class.hashCode()
    }

    /** The placement's name in the settings and the analytics. */
    fun getKey(): String = when (this) {
        Notifications -> "notifications"
        Subscription -> "subscription"
        Header -> "header"
        is Login -> "login"
    }

    /** The content filter of the topic settings; it is not a placement of its own. */
    class ContentFilterType
}

package com.jaltevio.article.ui.comments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the comments screen; both fields have defaults so a bundle without them
 * still yields valid args.
 */
class CommentsFragmentArgs(
        val url: String = "",
        val redirectToComments: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): CommentsFragmentArgs {
            // Set before reading so any values in the bundle are resolved with this module's class
            // loader.
            bundle.classLoader = CommentsFragmentArgs::class.java.classLoader
            val __url : String
            if (bundle.containsKey("url")) {
                // A present but null "url" is rejected, while an absent key falls back to an empty
                // string.
                __url = bundle.getString("url") ?:
                        throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                __url = ""
            }
            val __redirectToComments : Boolean
            // A missing flag means false, the same as the constructor default.
            if (bundle.containsKey("redirectToComments")) {
                __redirectToComments = bundle.getBoolean("redirectToComments")
            } else {
                __redirectToComments = false
            }
            return CommentsFragmentArgs(__url, __redirectToComments)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CommentsFragmentArgs

        if (url != other.url) return false
        if (redirectToComments != other.redirectToComments) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination so args equal by url and flag give the same hash,
        // matching equals.
        var result = url.hashCode()
        result = 31 * result + redirectToComments.hashCode()
        return result
    }

    override fun toString(): String {
        return "VfCommentsFragmentArgs(url=$url, redirectToComments=$redirectToComments)"
    }
}
